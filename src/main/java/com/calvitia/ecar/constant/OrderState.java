/*
 * Numeric state codes for inspection orders and their files: download, upload-task and cache
 * states for stored files, plus the service-side order lifecycle in ServiceState. The first three
 * tables use boxed Integer constants and ServiceState uses plain int, so Integer values are
 * compared with equals or after unboxing.
 */
package com.calvitia.ecar.constant;

public interface OrderState {


    interface DownState {
        Integer YUN_STATE_UNCACHE = 0;   //未下载
        Integer YUN_DOWNLOAD_ING = 1;      //下载中
        Integer YUN_DOWNLOAD_COMPLETE = 2;      //下载完成
        Integer YUN_DOWNLOAD_FAIL = 3;      //下载失败
    }

    interface TaskState {
        Integer SUBMIT_STATE_NOTALLOW_UPLOAD = -1;      //不允许上传
        Integer SUBMIT_STATE_UNLOAD = 0;                   //未上传
        Integer SUBMIT_STATE_LOAD_ING = 1;                //上传中
        Integer SUBMIT_STATE_LOAD_END = 2;                //上传完毕
    }


    interface CacheState {
        Integer CACHE_STATE_UNCACHE = 0;      //未缓存
        Integer CACHE_STATE_CACHE_ING = 1;     //缓存中
        Integer CACHE_STATE_CACHE_END = 2;     //缓存完毕
    }

    interface ServiceState {
        /**
         * Negative codes mark orders stopped before completion: -1 reject, -2 refuse and -4 for a
         * terminated inspection; no -3 code is defined here.
         */
        int CARTRADE_STATE_REJECT = -1;      //拒绝
        int CARTRADE_STATE_REFUSE = -2;      //不予受理
        int CARTRADE_STATE_EXTERNAL_AUDIT = -4;      //终止检测

        /**
         * Codes 1 to 11 run in lifecycle order, from an order not yet uploaded through image
         * caching, upload, pre-review and fine review to report upload and download. 100, 101 and
         * 103 sit apart for the conversion steps and reconsideration.
         */
        int CARTRADE_STATE_NEW = 1;      //未上传
        int CARTRADE_STATE_CACHE_ING = 2;      //图片缓存中
        int CARTRADE_STATE_CACHE_EDN = 3;      //图片缓存完毕

        int CARTRADE_STATE_SUBMIT_ING = 4;      //正在上传提交
        int CARTRADE_STATE_SUBMIT_END = 5;      //上传提交结束

        int CARTRADE_STATE_ASSESS_ALLOTED = 6;      //预审中
        int CARTRADE_STATE_ASSESS_END = 7;      //预审结束

        int CARTRADE_STATE_APPRAISAL_ALLOTED = 8;      //精审中
        int CARTRADE_STATE_APPRAISAL_END = 9;      //精审结束

        int CARTRADE_STATE_REPORT_UPLOAD = 10;      //检测报告上传

        int CARTRADE_STATE_REPORT_DOWN = 11;      //手机端检测报告下载

        int CARTRADE_STATE_IN_PRE_TO_NORMAL = 100;      //预免检转正式

        int CARTRADE_STATE_IN_PRE_TO_NORMAL_COMPLETE = 101;      //预免检转正式完全提交

        int CARTRADE_STATE_RECONSIDER = 103;      //是否乙方重构

    }

}
