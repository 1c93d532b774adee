/*
 * Forwards the download scheduler's running and complete callbacks for each DownloadTask to
 * VLCourseDetailsActivity. setListener must store the activity first, because both callbacks reach
 * it through obj.
 */
package com.calbezo.yingxuetang.view.activity;

import com.arialyy.aria.core.download.DownloadTask;
import com.arialyy.aria.core.inf.AbsNormalEntity;
import com.arialyy.aria.core.scheduler.AbsSchedulerListener;

// Proxy class code
public final class VLCourseDetailsActivity$$DownloadListenerProxy extends AbsSchedulerListener<DownloadTask,AbsNormalEntity> {
   private VLCourseDetailsActivity obj;

   @Override
   public void onTaskRunning(DownloadTask task) { 
       obj.running(task);
   }

   @Override
   public void onTaskComplete(DownloadTask task) { 
       obj.taskComplete(task);
   }

   @Override
   public void setListener(final Object obj) {
       this.obj = (VLCourseDetailsActivity) obj;
   }

   
}
