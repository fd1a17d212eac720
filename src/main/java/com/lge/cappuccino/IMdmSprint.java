package com.lge.cappuccino;

/**
 * Sprint policy hooks of the MDM layer, implemented by com.lge.mdm.frameworks.MDMInterfaceImplSprint
 * in /system/framework/com.lge.mdm.jar and loaded by MdmSprint. Nothing in this tree calls a
 * member of it, so it declares none.
 */
public interface IMdmSprint {
}
