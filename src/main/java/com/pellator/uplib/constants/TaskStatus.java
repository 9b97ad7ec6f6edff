package com.pellator.uplib.constants;

/**
 * Values returned by getTaskStatus; a task not found in either queue reports NO_EXEITS.
 */
public interface TaskStatus {
    int NO_EXEITS =0;//不存在
    int RUNNING =1;//正在下载中
    int WAITING =2;//等待下载中
}
