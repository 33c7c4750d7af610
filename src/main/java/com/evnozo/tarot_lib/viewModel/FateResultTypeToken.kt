package com.evnozo.tarot_lib.viewModel

import com.google.gson.reflect.TypeToken
import com.evnozo.tarot_lib.bean.FateResultBean

//请求到这个对象
class FateResultTypeToken : TypeToken<FateResultBean>() {
}
