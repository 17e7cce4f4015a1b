/*
 * Works out the conversion rate between two measure units for a material, rounded to the target
 * unit's precision. getUnitRateConvert treats a missing argument as rate zero and equal units as
 * rate one. Otherwise it loads the target unit from the cache, uses getUnitPrecisionAccount to
 * turn that unit's rounding rule into a rounding mode, and divides the numerator of the platform's
 * conversion record by its denominator.
 */
package kd.mmc.prop.common.mftorder.utils;

import java.math.BigDecimal;

import kd.bd.mpdm.common.utils.UnitPrecisionUtils;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.KDBizException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.basedata.BaseDataServiceHelper;

public class UnitRateConvertUtil {

    private static final Log logger = LogFactory.getLog(UnitRateConvertUtil.class);

    /**
     * 单位换算方法
     *
     * @param materialId 物料主文ID
     * @param srcUnitId  原单位ID
     * @param desUnitId  目标单位ID
     **/
    public static BigDecimal getUnitRateConvert(Long materialId, Long srcUnitId, Long desUnitId) {
        // The parameter message is built up front because it serves both as the debug log line and
        // as the text of the KDBizException thrown when conversion fails.
        String message = String.format(ResManager.loadKDString("单位转换 ---单位换算-参数 源单位id:%1$s 目标单位id:%2$s 物料id：%3$s", "UnitRateConvertUtil_1",
                "mmc-prop-common", new Object[0]), srcUnitId, desUnitId, materialId);
        if (logger.isDebugEnabled()) {
            logger.info(message);
        }
        BigDecimal unitRate = null;
        // A null material, source or target unit gives zero rather than an error, so callers must
        // treat zero as 'no rate'.
        if (materialId == null || srcUnitId == null || desUnitId == null) {
            unitRate = BigDecimal.ZERO;
        } else {
            // Comparing longValue() avoids boxed identity comparison, so two distinct Long objects
            // with the same value still take the rate-one path without any lookup.
            if (srcUnitId.longValue() == desUnitId.longValue()) {
                unitRate = BigDecimal.ONE;
            } else {
                // The target unit is loaded outside the try block, so a failure while loading it
                // or reading its rounding rule is not wrapped in KDBizException.
                DynamicObject measureUnits = BusinessDataServiceHelper.loadSingleFromCache(desUnitId, "bd_measureunits");
                int roundingMode = getUnitPrecisionAccount(measureUnits.getString("precisionaccount"));
                try {
                    DynamicObject muConv = BaseDataServiceHelper.getMUConv(materialId, srcUnitId, desUnitId);
                    //是否有换算率
                    if (muConv != null) {
                        if (muConv.getInt("denominator") != 0) {
                            // The scale is the target unit's precision and the rounding mode comes
                            // from its rule. Example: numerator 3, denominator 2 and precision 2
                            // give 1.50. A zero denominator or a missing conversion record leaves
                            // the rate unset.
                            unitRate = new BigDecimal(muConv.getInt("numerator")).divide(new BigDecimal(muConv.getInt("denominator")), measureUnits.getInt("precision"), roundingMode);
                        }
                    }
                } catch (ArithmeticException ignored) {
                } catch (Exception e) {
                    //提示单位不能转换
                    throw new KDBizException(message);
                }
            }
        }
        // Every path that found no rate ends here as zero. This includes an ArithmeticException
        // from the division, which is swallowed, for example when the rounding mode demands an
        // exact result that the scale cannot hold.
        if (unitRate == null) {
            unitRate = BigDecimal.ZERO;
        }
        if (logger.isDebugEnabled()) {
            logger.info("单位换算率结果为：" + unitRate);
        }
        return unitRate;
    }

    /**
     * 获取单位舍入规则
     *
     * @param precisionAccount 舍入规则
     * @return 舍入方式
     */
    public static int getUnitPrecisionAccount(String precisionAccount) {
        // The returned int is passed straight to BigDecimal.divide as its rounding mode.
        return UnitPrecisionUtils.getPrecisionDeal(precisionAccount);
    }
}
