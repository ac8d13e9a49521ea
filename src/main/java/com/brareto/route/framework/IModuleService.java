package com.brareto.route.framework;

// 此处是接口的父类，只做接口的统一定义
public interface IModuleService {
}
