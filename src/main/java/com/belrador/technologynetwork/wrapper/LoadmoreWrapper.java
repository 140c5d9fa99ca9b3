package com.belrador.technologynetwork.wrapper;

/**
 * 加载更多的包装类（目前只作字段类型使用）
 */
public class LoadmoreWrapper {
}
