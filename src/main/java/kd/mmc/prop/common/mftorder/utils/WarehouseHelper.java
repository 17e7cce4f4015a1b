/*
 * Static pass-through to kd.bd.mpdm.common.mftorder.helper.WarehouseHelper for listing an
 * organization's warehouse ids: all of them, those not yet initialized, and those already
 * initialized. Every method returns that helper's array unchanged.
 */
package kd.mmc.prop.common.mftorder.utils;

/**
 * @deprecated 请使用
 * kd.bd.mpdm.common.mftorder.helper.WarehouseHelper替代
 */
@Deprecated
public class WarehouseHelper {
	
	/**
	 * Private so this static-only class cannot be instantiated.
	 */
	private WarehouseHelper() {
		
	}

    /**
     * 获取某组织下所有仓库
     * @param orgID 组织ID
     * @return 仓库ID数组
     */
    @Deprecated
    public static Long[] getAllWarehouseIDs(Long orgID) {
    	// Same signature and result as the delegate, so switching a caller to the delegate needs
    	// only the import changed.
    	return kd.bd.mpdm.common.mftorder.helper.WarehouseHelper.getAllWarehouseIDs(orgID);
    }
    
    /**
     * 所有未完成初始化的仓库
     * @param orgID 组织ID
     * @return 仓库ID数组
     */
    @Deprecated
    public static Long[] getAllUnFinishInitWarehouseIDs(Long orgID) {
    	return kd.bd.mpdm.common.mftorder.helper.WarehouseHelper.getAllUnFinishInitWarehouseIDs(orgID);
    }
    
    /**
     * 所有已完成初始化的仓库
     * @param orgId 组织ID
     * @return 仓库ID数组
     */
    @Deprecated
    public static Long[] getAllFinishInitWarehouseIDs(Long orgId) {
    	return kd.bd.mpdm.common.mftorder.helper.WarehouseHelper.getAllFinishInitWarehouseIDs(orgId);
    }
}
