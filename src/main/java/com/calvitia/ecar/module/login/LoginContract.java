package com.calvitia.ecar.module.login;

import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;
import com.calvitia.ecar.entity.Account;

import java.util.List;

/**
 * Describe:登录功能接口 定义
 */

public interface LoginContract {

    /**
     * The presenter drives all login UI through these calls; LoginActivity implements them.
     */
    interface View extends BaseView {

        //打开悬浮窗
        void showFloatingWindowOrRequestPermission();

        //是否阅读条款
        boolean isAccept();

        //勾选同意/同意
        void checked(boolean accept);

        //获取图例
        void showDownLoadDialog();

        //设置下载最大的进度
        void setDownMax(int max);

        //设置进度
        void setDownPorgress(int porgress);

        //进入主页
        void intoHome();

        //进入绑定手机页
        void intoBindPhone();

        //显示等待窗
        void showLoadDialog(String content);

        //隐藏等待窗
        void disLoadDialog();

        //隐藏进度窗
        void disDownDialog();

        //获取用户名
        String getUserName();

        //获取密码
        String getPassWord();

        //在线登录模式 true 在线  false 离线
        boolean checkLoginModel();

        //设置密码输入框获取焦点
        void setFocusInPassWord(boolean isFous);

        /**
         * 填充账户和密码
         *
         * @param name
         * @param password
         */
        void setUserInput(String name, String password);

        /**
         * 设置右侧历史记录图标展示<br>
         * <br>true:显示图标；false：不显示图标
         *
         * @param visiable
         */
        void setHistoryBtnVisiable(boolean visiable);

        //清空密码文本记录
        void clearPassWordEditText();

        /**
         * @param nativeAccounts 本地登录过的账号信息
         */
        void showHistory(List<Account> nativeAccounts);

        //进入离线主页
        void intoOffMain();
    }

    /**
     * LoginActivity calls showHistory from the username icon, requestPermission and loginInmain
     * from the download dialog, and login from the login button.
     */
    abstract class Presenter extends BasePresenter<View> {
        public abstract void login();

        /**
         * Called once from LoginActivity.initData, after the presenter's view is set.
         */
        public abstract void initData();

        /**
         * The 否 button of the legend download dialog calls this to continue without downloading.
         */
        public abstract void loginInmain();

        /**
         * 检测设备
         */
        public abstract void checkDeviceNum();

        //获取权限
        public abstract void requestPermission();

        //登录在线
        public abstract void loginOnLine();

        /**
         * show history  ，调用时机：用户在输入账号界面点击历史记录按钮时
         */
        public abstract void showHistory();
    }
}
