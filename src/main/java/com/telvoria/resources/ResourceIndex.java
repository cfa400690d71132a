/*
 * Declares an empty final class with no fields or methods.
 */
package com.telvoria.resources;

public final class ResourceIndex {
}
