package com.calverix.common;

/**
 * One implementation per SDK; Pay receives all payment parameters as one string.
 */
public interface ICommonActivity
{
    // 初始化sdk
    void Initialize(String i_id);
    // 退出游戏的接口
    void Exit();
    // 开始
    void StartSDK();
    // 停止sdk
    void StopSDK();
    // 注册登录
    void ZhuCe();
    // 账号登陆
    void Login();
    // 退出登录
    void Logout();
    //显示游戏内账号管理界面
    void ShowUserCenter();
    // 游戏内支付
    void Pay(String PayParms);
}
