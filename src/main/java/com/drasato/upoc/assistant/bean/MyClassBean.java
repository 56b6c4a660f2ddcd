package com.drasato.upoc.assistant.bean;

/**
 模拟我的班级List bean
 */

public class MyClassBean {

}
