package com.yy.pushsvc.service;

import android.app.job.JobParameters;
import android.app.job.JobService;

import com.yy.pushsvc.util.PushLog;

/** Scheduled job whose only work is waking the process so the push channels reconnect. */
public class KeepLiveJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        PushLog.inst().log("KeepLiveJobService.onStartJob id=" + params.getJobId());
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
