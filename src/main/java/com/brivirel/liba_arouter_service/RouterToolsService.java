/*
 * Empty ARouter provider interface that declares no methods of its own.
 */
package com.brivirel.liba_arouter_service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface RouterToolsService extends IProvider {

}
