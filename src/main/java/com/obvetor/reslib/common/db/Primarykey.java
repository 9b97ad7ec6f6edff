package com.obvetor.reslib.common.db;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 主键
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Primarykey {

}
