package com.lanrator.lis.dataMe;

/**
 * run does nothing, so submitting this task has no side effect.
 */
class PlaceholderTask implements Runnable {
    @Override
    public void run() {
    }
}
