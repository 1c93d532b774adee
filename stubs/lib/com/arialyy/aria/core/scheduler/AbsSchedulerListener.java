// Stand-in for Aria before 3.8 (com.arialyy.aria.core.scheduler.AbsSchedulerListener): the base of the generated
// listener proxies, which forward task events to the registered object.
package com.arialyy.aria.core.scheduler;

public abstract class AbsSchedulerListener<TASK, ENTITY> {

    public void onTaskRunning(TASK task) {
    }

    public void onTaskComplete(TASK task) {
    }

    public void setListener(Object obj) {
    }
}
