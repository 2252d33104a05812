// Stand-in for Huawei's update details. The stand-in never finds an update, so none is made.
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
}
