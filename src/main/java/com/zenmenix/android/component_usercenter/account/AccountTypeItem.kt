package com.zenmenix.android.component_usercenter.account

import com.zenmenix.android.component_usercenter.account.service.AccountTypeInfo

/** A row of the account manager list: the view model's AccountTypeInfo. */
typealias AccountTypeItem<T> = AccountTypeInfo
