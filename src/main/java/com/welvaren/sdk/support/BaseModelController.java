package com.welvaren.sdk.support;

/**
 * 不自己创建数据模型的控制器，模型由页面交给它
 */
public abstract class BaseModelController extends LifecycleBase {
}
