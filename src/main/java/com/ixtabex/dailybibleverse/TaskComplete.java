/*
 * Callback that receives a task's String result when it completes.
 */
package com.ixtabex.dailybibleverse;

public interface TaskComplete {
	public void onTaskComplete(String result);
}
