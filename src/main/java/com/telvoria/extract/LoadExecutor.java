package com.telvoria.extract;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The threads that decode the list's thumbnails. */
class LoadExecutor {
	static final Executor DEFAULT = Executors.newFixedThreadPool(2);
}
