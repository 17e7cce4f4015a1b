/*
 * Read-only lookups over manufacturing orders (prop_mftorder) and their process documents
 * (prop_manftech), returning flat maps keyed by entry id whose inner keys repeat the dotted query
 * field names. getOrderByEntryId reads order tree entries, and getManftechByEntryId reads
 * operation entries and then enriches each with the precision and rounding rule of its three units
 * from the measure-unit cache. queryWorkCenter turns a loaded work center into a per-process flag
 * map, and selectProperties builds the long field list for loading a process document with its
 * process, operation and activity entries. The methods share no state beyond the logger.
 */
package kd.mmc.prop.common.mftorder.utils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;

/**
 * @ClassName QueryOrderUtil
 * @Description 查询工单/工序信息
 **/
public class QueryOrderUtil {
    /**
     * Shared by all methods; only getOrderByEntryId writes to it.
     */
    private static final Log logger = LogFactory.getLog(QueryOrderUtil.class);

    /**
     * 根据分录ID查询工单相关信息
     *
     * @param orderEntryIds 工单分录ID
     * @return 工单信息
     */
    public static Map<Long, Map<String, Object>> getOrderByEntryId(Set<Long> orderEntryIds) {
        // The message is written at info level but only built when debug is enabled, so normal
        // runs skip the formatting.
        if (logger.isDebugEnabled()) {
            logger.info(String.format("通过工单分录id集合获取工单分录：%1$s", orderEntryIds));
        }
        // Keyed by order tree entry id; each value holds that entry's own columns plus the columns
        // of the order header it belongs to.
        Map<Long, Map<String, Object>> resMap = new HashMap<>(128);
        // Filtering on the entry id makes the query return one row per matching tree entry, with
        // the header columns repeated on each row.
        QFilter filter = new QFilter("treeentryentity.id", "in", orderEntryIds);
        String selectFields = "id,billno,billstatus,treeentryentity.id,treeentryentity.seq,treeentryentity.materielmasterid,treeentryentity.baseunit,treeentryentity.bizstatus,treeentryentity.planstatus";
        // The DataSet is opened in try-with-resources so it is closed even if reading a row
        // throws; the empty string means no sort order is requested.
        try (DataSet dataSet = QueryServiceHelper.queryDataSet("getOrderByEntryId", "prop_mftorder", selectFields, new QFilter[]{filter}, "")) {
            while (dataSet.hasNext()) {
                // A fresh map per row, because several entries of one order must not share a map.
                Map<String, Object> map = new HashMap<>(16);
                Row next = dataSet.next();
                map.put("id", next.getLong("id"));
                map.put("billstatus", next.getString("billstatus"));
                map.put("billno", next.getString("billno"));
                map.put("treeentryentity.id", next.getLong("treeentryentity.id"));
                map.put("treeentryentity.materielmasterid", next.getLong("treeentryentity.materielmasterid"));
                map.put("treeentryentity.baseunit", next.getLong("treeentryentity.baseunit"));
                // seq is stored as Integer here, while getManftechByEntryId stores mftentryseq as
                // Long, so callers must cast each to the matching type.
                map.put("treeentryentity.seq", next.getInteger("treeentryentity.seq"));
                map.put("treeentryentity.bizstatus", next.getString("treeentryentity.bizstatus"));
                map.put("treeentryentity.planstatus", next.getString("treeentryentity.planstatus"));
                // The entry id is the map key; if the same id came back twice, the later row would
                // replace the earlier one.
                resMap.put(next.getLong("treeentryentity.id"), map);
            }
        }
        return resMap;
    }

    /**
     * 根据工单工序明细分录ID查询工单工序分录信息
     *
     * @param oprEntryIds 工单工序明细分录ID
     * @return 工单工序信息
     */
    public static Map<Long, Map<String, Object>> getManftechByEntryId(Set<Long> oprEntryIds) {
        // Keyed by operation entry id (oprentryentity.id). Filled in two passes: first from the
        // query, then with unit precision data after the units are loaded.
        Map<Long, Map<String, Object>> resMap = new HashMap<>(128);
        // One row comes back per matching operation entry, so the header fields billno,
        // billstatus, baseunit, mftentryseq and material repeat on every operation row of the same
        // document.
        QFilter filter = new QFilter("oprentryentity.id", "in", oprEntryIds);
        // Every name listed here must also be read in the loop below, or it is fetched without
        // being stored in the result map.
        String selectFields = "billno,billstatus,mftentryseq,baseunit,material,oprentryentity.id,oprentryentity.headqty,oprentryentity.headunit,oprentryentity.floorqty,oprentryentity.operationqty,oprentryentity.oprunit,oprentryentity.oprqty,"
                + "oprentryentity.oprtotalqualifiedqty,oprentryentity.oprinvalid,oprentryentity.oprparent,oprentryentity.oprno,oprentryentity.oprtotalreworkqty,oprentryentity.pushreworkreportqty,oprentryentity.oprtotaloutqty,oprentryentity.oprtotalreceiveqty,"
                + "oprentryentity.actualstarttime,oprentryentity.actualcompletiontime,oprentryentity.oprstatus,"
                + "oprentryentity.totaloproutorderbaseqty,oprentryentity.oprtotalreportbaseqty";
        // Collects every unit id that appears on any row, so that all units are fetched in a
        // single cache load after the query; being a set, a unit shared by many rows or columns is
        // loaded once.
        Set<Long> unitIds = new HashSet<Long>(16);
        // The DataSet is fully read and closed before the unit lookup runs, because the unit ids
        // are only known once every row has been seen.
        try (DataSet dataSet = QueryServiceHelper.queryDataSet("getManftechByEntryId", "prop_manftech", selectFields, new QFilter[]{filter}, "")) {
            while (dataSet.hasNext()) {
                // Sized for the roughly two dozen query columns plus the six precision keys added
                // later.
                Map<String, Object> map = new HashMap<>(64);
                Row next = dataSet.next();
                map.put("billno", next.getString("billno"));
                map.put("billstatus", next.getString("billstatus"));
                map.put("baseunit", next.getLong("baseunit"));
                // Example: a row with baseunit 10, headunit 10 and oprunit 20 adds only 10 and 20
                // to the set.
                unitIds.add(next.getLong("baseunit"));
                map.put("mftentryseq", next.getLong("mftentryseq"));
                map.put("material", next.getLong("material"));
                map.put("oprentryentity.id", next.getLong("oprentryentity.id"));
                map.put("oprentryentity.headunit", next.getLong("oprentryentity.headunit"));
                unitIds.add(next.getLong("oprentryentity.headunit"));
                map.put("oprentryentity.oprunit", next.getLong("oprentryentity.oprunit"));
                unitIds.add(next.getLong("oprentryentity.oprunit"));
                map.put("oprentryentity.headqty", next.getBigDecimal("oprentryentity.headqty"));
                map.put("oprentryentity.operationqty", next.getBigDecimal("oprentryentity.operationqty"));
                map.put("oprentryentity.oprqty", next.getBigDecimal("oprentryentity.oprqty"));
                map.put("oprentryentity.floorqty", next.getBigDecimal("oprentryentity.floorqty"));
                map.put("oprentryentity.oprtotalqualifiedqty", next.getBigDecimal("oprentryentity.oprtotalqualifiedqty"));
                map.put("oprentryentity.oprtotalreworkqty", next.getBigDecimal("oprentryentity.oprtotalreworkqty"));
                map.put("oprentryentity.pushreworkreportqty", next.getBigDecimal("oprentryentity.pushreworkreportqty"));
                map.put("oprentryentity.oprtotaloutqty", next.getBigDecimal("oprentryentity.oprtotaloutqty"));
                map.put("oprentryentity.oprtotalreceiveqty", next.getBigDecimal("oprentryentity.oprtotalreceiveqty"));
                // oprinvalid is read as Boolean and oprparent, oprstatus and oprno as strings; the
                // quantity columns are all BigDecimal.
                map.put("oprentryentity.oprinvalid", next.getBoolean("oprentryentity.oprinvalid"));
                map.put("oprentryentity.oprparent", next.getString("oprentryentity.oprparent"));
                map.put("oprentryentity.oprstatus", next.getString("oprentryentity.oprstatus"));
                map.put("oprentryentity.oprno", next.getString("oprentryentity.oprno"));
                // The actual start and completion times are read as dates and may be null for
                // operations not yet started or finished.
                map.put("oprentryentity.actualstarttime", next.getDate("oprentryentity.actualstarttime"));
                map.put("oprentryentity.actualcompletiontime", next.getDate("oprentryentity.actualcompletiontime"));
                map.put("oprentryentity.totaloproutorderbaseqty", next.getBigDecimal("oprentryentity.totaloproutorderbaseqty"));
                map.put("oprentryentity.oprtotalreportbaseqty", next.getBigDecimal("oprentryentity.oprtotalreportbaseqty"));
                // A repeated operation entry id would overwrite the earlier map.
                resMap.put(next.getLong("oprentryentity.id"), map);
            }
        }
        // 获取单位精度与舍入规则
        Map<Object, DynamicObject> unit = BusinessDataServiceHelper.loadFromCache("bd_measureunits",
                "id,precision,precisionaccount", new QFilter[]{new QFilter("id", "in", unitIds)});
        // 处理精度与舍入规则
        resMap.forEach((k, v) -> {
            // Each unit contributes two derived keys, formed by adding ".precision" and
            // ".precisionaccount" to the key of its id field. precision is the decimal scale as an
            // int and precisionaccount the rounding rule text, which
            // UnitRateConvertUtil.getUnitPrecisionAccount turns into a rounding mode.
            DynamicObject baseUnitObj = unit.get(v.get("baseunit"));
            v.put("baseunit.precision", baseUnitObj.getInt("precision"));
            v.put("baseunit.precisionaccount", baseUnitObj.getString("precisionaccount"));

            // The head unit lookup uses the id stored earlier under oprentryentity.headunit, so
            // its results are stored under keys that start with that same name.
            DynamicObject headUnitObj = unit.get(v.get("oprentryentity.headunit"));
            v.put("oprentryentity.headunit.precision", headUnitObj.getInt("precision"));
            v.put("oprentryentity.headunit.precisionaccount", headUnitObj.getString("precisionaccount"));

            // The operation unit is handled the same way; the three lookups are independent, so
            // two columns that share a unit id simply get the same values.
            DynamicObject oprUnitObj = unit.get(v.get("oprentryentity.oprunit"));
            v.put("oprentryentity.oprunit.precision", oprUnitObj.getInt("precision"));
            v.put("oprentryentity.oprunit.precisionaccount", oprUnitObj.getString("precisionaccount"));
        });
        // The inner maps were changed in place by the forEach, so the returned map already holds
        // the precision keys.
        return resMap;
    }

    /**
     * 查工作中心参数：各工序是否受工序路线控制
     *
     * @param entryObj 当前明细
     * @return Map<Object, Boolean> key为工序的id value 为是否是工序路线控制
     */
    public static Map<Object, Boolean> queryWorkCenter(DynamicObject entryObj, Map<Object, DynamicObject> workCenter) {
        // Keys are process ids (the id of processnumber); values are true only when
        // processroutecontrol is the string "1".
        Map<Object, Boolean> map = new HashMap<>(16);
        // An operation entry with no work center yields an empty map, which callers receive as 'no
        // process is route-controlled'.
        DynamicObject oprWorkCenter = entryObj.getDynamicObject("oprworkcenter");
        if (oprWorkCenter != null) {
            // workCenter is supplied by the caller, keyed by work center primary key, and must
            // already contain each work center loaded together with its processactivetable
            // entries.
            DynamicObject workCenterObj = workCenter.get(oprWorkCenter.getPkValue());
            DynamicObjectCollection processactivetable = workCenterObj.getDynamicObjectCollection("processactivetable");
            for (int i = 0; i < processactivetable.size(); i++) {
                DynamicObject entry = processactivetable.get(i);
                // Rows with no process number cannot be keyed, so they are skipped.
                if (null == entry.getDynamicObject("processnumber")) {
                    continue;
                }
                // The "1".equals form tolerates a null processroutecontrol, which maps to false.
                // Example: rows (P1, "1"), (P2, "0") and (no process, "1") give {P1: true, P2:
                // false}; if one process appears twice, the later row wins.
                map.put(entry.getDynamicObject("processnumber").getLong("id"), "1".equals(entry.getString("processroutecontrol")));
            }
        }
        return map;
    }

    /**
     * Returns one comma-separated field list: header fields first, then proentryentity,
     * oprentryentity and actsubentryentity fields, each child field written as entry name, dot,
     * field name.
     */
    public static String selectProperties(String manuftechType) {
        StringBuilder strBuilder = new StringBuilder();
        // Every append except the final one ends with a comma, so a new field can go anywhere
        // before the last line; one added after it needs its own leading comma.
        strBuilder.append("id,");
        strBuilder.append("billstatus,");
        strBuilder.append("configuredcode,");
        strBuilder.append("tracknumber,");
        strBuilder.append("org").append(",");
        strBuilder.append("manufactureorderid").append(",");
        strBuilder.append("mftentryseq").append(",");
        strBuilder.append("productionworkshop").append(",");
        strBuilder.append("qty").append(',');
        strBuilder.append("processroute").append(',');
        strBuilder.append("planstarttime").append(',');
        strBuilder.append("planfinishtime").append(',');
        strBuilder.append("baseqty").append(',');
        strBuilder.append("billno").append(',');
        strBuilder.append("manufactureorderseq").append(',');
        strBuilder.append("transactiontype").append(',');
        strBuilder.append("baseunit").append(',');
        strBuilder.append("changestatus").append(',');
        strBuilder.append("billtype").append(',');
        strBuilder.append("accountingorg").append(',');
        // Fields of proentryentity, the process sequence entries of the document.
        strBuilder.append("proentryentity").append('.').append("seq").append(',');
        strBuilder.append("proentryentity").append('.').append("processreference").append(',');
        strBuilder.append("proentryentity").append('.').append("processoutputdesc").append(',');
        strBuilder.append("proentryentity").append('.').append("processinputdesc").append(',');
        strBuilder.append("proentryentity").append('.').append("processseqqty").append(',');
        strBuilder.append("proentryentity").append('.').append("baseprocessseqqty").append(',');
        strBuilder.append("proentryentity").append('.').append("processseq").append(',');
        strBuilder.append("proentryentity").append('.').append("processplanbegintime").append(',');
        strBuilder.append("proentryentity").append('.').append("processplanendtime").append(',');
        strBuilder.append("proentryentity").append('.').append("processplanouttime").append(',');
        strBuilder.append("proentryentity").append('.').append("processplanintime").append(',');
        strBuilder.append("proentryentity").append('.').append("processseqname").append(',');
        strBuilder.append("proentryentity").append('.').append("processseqtype").append(',');
        strBuilder.append("proentryentity").append('.').append("processrelation").append(',');
        strBuilder.append("proentryentity").append('.').append("processoutput").append(',');
        strBuilder.append("proentryentity").append('.').append("processinput").append(',');
        strBuilder.append("proentryentity").append('.').append("processremark").append(',');
        // Fields of oprentryentity, one row per operation; this covers planned and actual times,
        // quantities, units, work center and purchasing data.
        strBuilder.append("oprentryentity").append('.').append("oprplanbegintime").append(',');
        strBuilder.append("oprentryentity").append('.').append("oprplanfinishtime").append(',');
        strBuilder.append("oprentryentity").append('.').append("headqty").append(',');
        strBuilder.append("oprentryentity").append('.').append("headunit").append(',');
        strBuilder.append("oprentryentity").append('.').append("operationqty").append(',');
        strBuilder.append("oprentryentity").append('.').append("oprunit").append(',');
        strBuilder.append("oprentryentity").append('.').append("oprstandardqty").append(',');
        strBuilder.append("oprentryentity").append('.').append("oprqty").append(',');
        strBuilder.append("oprentryentity").append('.').append("oprproductionqty").append(',');
        strBuilder.append("oprentryentity").append('.').append("oprstatus").append(',');
        strBuilder.append("oprentryentity").append('.').append("oprinvalid").append(',');
        strBuilder.append("oprentryentity").append('.').append("oproperation").append(',');
        strBuilder.append("oprentryentity").append('.').append("oprno").append(',');
        strBuilder.append("oprentryentity").append('.').append("oprparent").append(',');
        strBuilder.append("oprentryentity").append('.').append("oprearliestbegintime").append(',');
        strBuilder.append("oprentryentity").append('.').append("oprlatestbegintime").append(',');
        strBuilder.append("oprentryentity").append('.').append("oprearliestfinishtime").append(',');
        strBuilder.append("oprentryentity").append('.').append("oprlatestfinishtime").append(',');
        // The activity sub-entry is listed here as a field of oprentryentity and again on its own
        // at the end of the list.
        strBuilder.append("oprentryentity").append('.').append("actsubentryentity").append(',');
        strBuilder.append("oprentryentity").append('.').append("oprtotalqualifiedqty").append(',');
        strBuilder.append("oprentryentity").append('.').append("oprtotalreceiveqty").append(',');
        strBuilder.append("oprentryentity").append('.').append("oprtotaljunkqty").append(',');
        strBuilder.append("oprentryentity").append('.').append("parentprocessno").append(',');
        strBuilder.append("oprentryentity").append('.').append("isstage").append(',');
        strBuilder.append("oprentryentity").append('.').append("upperqty").append(',');
        strBuilder.append("oprentryentity").append('.').append("floorqty").append(',');
        strBuilder.append("oprentryentity").append('.').append("upperratio").append(',');
        strBuilder.append("oprentryentity").append('.').append("floorratio").append(',');
        strBuilder.append("oprentryentity").append('.').append("oprorg").append(',');
        strBuilder.append("oprentryentity").append('.').append("oprworkcenter").append(',');
        strBuilder.append("oprentryentity").append('.').append("oprworkshop").append(',');
        strBuilder.append("oprentryentity").append('.').append("oprdescription").append(',');
        strBuilder.append("oprentryentity").append('.').append("oprctrlstrategy").append(',');
        strBuilder.append("oprentryentity").append('.').append("machiningtype").append(',');
        strBuilder.append("oprentryentity").append('.').append("oprtotalsplitqty").append(',');
        strBuilder.append("oprentryentity").append('.').append("oprsourcetype").append(',');
        strBuilder.append("oprentryentity").append('.').append("oprsourceentryid").append(',');
        strBuilder.append("oprentryentity").append('.').append("workstation").append(',');
        strBuilder.append("oprentryentity").append('.').append("supplier").append(',');
        strBuilder.append("oprentryentity").append('.').append("purchasegroup").append(',');
        strBuilder.append("oprentryentity").append('.').append("purchaser").append(',');
        strBuilder.append("oprentryentity").append('.').append("purchaseorg").append(',');
        strBuilder.append("oprentryentity").append('.').append("storagepoint").append(',');
        strBuilder.append("oprentryentity").append('.').append("collaborative").append(',');
        strBuilder.append("oprentryentity").append('.').append("inspectiontype").append(',');
        strBuilder.append("oprentryentity").append('.').append("firstinspection").append(',');
        strBuilder.append("oprentryentity").append('.').append("firstinspectioncontrol").append(',');
        strBuilder.append("oprentryentity").append('.').append("beginworkbf").append(',');
        strBuilder.append("oprentryentity").append('.').append("ismilestoneprocess").append(',');
        strBuilder.append("oprentryentity").append('.').append("actualstarttime").append(',');
        strBuilder.append("oprentryentity").append('.').append("actualcompletiontime").append(',');
        strBuilder.append("oprentryentity").append('.').append("seq").append(',');
        strBuilder.append("oprentryentity").append('.').append("basebatchqty").append(',');
        strBuilder.append("oprentryentity").append('.').append("opraccountingorg").append(',');
        strBuilder.append("oprentryentity").append('.').append("opriscrossesacctorg").append(',');

        // Fields of actsubentryentity, the activity rows nested under each operation.
        strBuilder.append("actsubentryentity").append('.').append("actplanbegintime").append(',');
        strBuilder.append("actsubentryentity").append('.').append("actplanfinishtime").append(',');
        strBuilder.append("actsubentryentity").append('.').append("actunit").append(',');
        strBuilder.append("actsubentryentity").append('.').append("actactivity").append(',');
        strBuilder.append("actsubentryentity").append('.').append("actresources").append(',');
        strBuilder.append("actsubentryentity").append('.').append("actqty").append(',');
        strBuilder.append("actsubentryentity").append('.').append("actstandardformula").append(',');
        strBuilder.append("actsubentryentity").append('.').append("actstandardformula1").append(',');
        strBuilder.append("actsubentryentity").append('.').append("biztype").append(',');
        strBuilder.append("actsubentryentity").append('.').append("actplantotalqty").append(',');
        strBuilder.append("actsubentryentity").append('.').append("processstage").append(',');
        // The last item carries no comma, so the string does not end with a separator.
        strBuilder.append("actsubentryentity");
        return strBuilder.toString();
    }

}
