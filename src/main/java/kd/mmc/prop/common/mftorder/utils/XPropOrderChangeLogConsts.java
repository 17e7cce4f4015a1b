/*
 * Holds the string keys used to read and write the change-log entity prop_xmftorderlog and its
 * entry rows, together with keys of the related order, stock, BOM and route entities, display
 * markers for changed values, and the list of order-entry fields that are tracked. Callers either
 * take the fixed field list or ask the change configuration of prop_xmftorder for a list by field
 * type. They can also build a name-to-name lookup of every property of a data object's type. The
 * only state is the constant field array, which all callers share.
 */
package kd.mmc.prop.common.mftorder.utils;

import java.util.HashMap;
import java.util.Map;

import kd.bd.mpdm.common.stockchange.utils.ChangeConfigUtils;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;

/**
 * All members are static, so nothing here depends on an instance and every caller sees the same
 * values.
 */
public class XPropOrderChangeLogConsts {

	/**
	 * The entity key of the log; the entry key on the next line names the row collection inside
	 * it. The order entities declared further down hold their rows under treeentryentity instead.
	 */
	public static final String KEY_ENTITYID = "prop_xmftorderlog";
	public static final String KEY_ENTITYID_ENTRY = "entryentity";
	
	/** 主表主键ID */
	public static final String KEY_SRCBILLID = "srcbillid";
	public static final String KEY_SRCBILLNO = "srcbillno";
	/** 目标单行号 */
	public static final String KEY_SRCBILLENTRYSEQ = "srcbillentryseq";
	/** 生效版本 */
	public static final String KEY_SRCBILLVERSION = "srcbillversion";
	public static final String KEY_ORG = "org";
	/**
	 * This dotted key reaches the name property through the org reference rather than naming a
	 * field stored on the log itself.
	 */
	public static final String KEY_ORGNAME = "org.name";
	/** 目标单行ID */
	public static final String KEY_SRCBILLENTRYID = "srcbillentryid";
	/** 变更单号 */
	public static final String KEY_XBILLID = "xbillid";
	public static final String KEY_XBILLNO = "xbillno";
	/** 变更原因 */
	public static final String KEY_XREASON = "xreason";
	public static final String KEY_CREATOR = "creator";
	/** 确认变更时间 */
	public static final String KEY_BIZTIME = "biztime";
	/** 变更单数据 */
	public static final String KEY_XBILLJSON = "xbilljson";
	/** 变更明细数据 */
	public static final String KEY_XMDJSON = "xmdjson";
	/** 变更单行id */
	public static final String KEY_XBILLENTRYID = "xbillentryid";
	/** 变更单行号 */
	public static final String KEY_XBILLENTRYSEQ = "xbillentryseq";
	/**　目标单数据　*/
	public static final String KEY_SRCBILLJSON = "srcbilljson";
	/** 单据状态 */
	public static final String KEY_BILLSTATUS = "billstatus";
	
	//明细相关KEY
	/** 变更类型 */
	public static final String KEY_ENTRY_CHANGETYPE = "changetype";
	/** 变更类型->“变更” 状态 */
	public static final String KEY_ENTRY_CHANGETYPE_MOD = "B";
	/** 变更类型->“新增” 状态 */
	public static final String KEY_ENTRY_CHANGETYPE_NEW = "A";
	public static final String KEY_ENTRY_SEQFIELD = "seqfield";
	/** 产品类型 */
	public static final String KEY_ENTRY_PRODUCTTYPE = "producttype";
	/**　物料　*/
	public static final String KEY_ENTRY_MATERIAL = "material";
	/** 物料名称 */
	public static final String KEY_ENTRY_MATERIALNAME = "materialname";
	/** 目标单号 */
	public static final String KEY_ENTRY_SRCBILLNOENTRY = "srcbillnoentry";
	/** 目标单行 */
	public static final String KEY_ENTRY_SRCBILLSEQENTRY = "srcbillseqentry";
	/** 计划生产数量 */
	public static final String KEY_ENTRY_QTY = "qty";
	/** 下达时间 */
	public static final String KEY_ENTRY_PLANPREPARETIME = "planpreparetime";
	/** 计划开始 */
	public static final String KEY_ENTRY_PLANBEGINTIME = "planbegintime";
	/** 计划结束 */
	public static final String KEY_ENTRY_PLANENDTIME = "planendtime";
	/** 入库部门 */
	public static final String KEY_ENTRY_INWARDEPT = "inwardept";
	/** 入库仓库 */
	public static final String KEY_ENTRY_WAREHOUSE = "warehouse";
	/** 入库库位 */
	public static final String KEY_ENTRY_LOCATION = "location";
	/** 是否数量管控 */
	public static final String KEY_ENTRY_ISCONTROLQTY = "iscontrolqty";
	/** 入库数上限 */
	public static final String KEY_ENTRY_RCVINHIGHLIMIT = "rcvinhighlimit";
	/** 入库数下限 */
	public static final String KEY_ENTRY_RCVINLOWLIMIT = "rcvinlowlimit";
	/** 允收超入上限数 */
	public static final String KEY_ENTRY_INWARMAX = "inwarmax";
	/** 允收超入下限数 */
	public static final String KEY_ENTRY_INWARMIN = "inwarmin";
	/** 变更标识 */
	public static final String KEY_CHANGE_FLAG_UP = "↑";
	/**
	 * Together with the up arrow, this marks the direction in which a changed value moved.
	 */
	public static final String KEY_CHANGE_FLAG_DOWM = "↓";
	/**
	 * The separator has a space on each side, so joining an old value of 10 and a new value of 12
	 * with it gives "10 -> 12".
	 */
	public static final String KEY_CHANGE_FLAG_TRAN = " -> ";
	/**
	 * Colour names for change text: the plain transition takes blue, while the UP and DOWM
	 * variants below take red and green, pairing by the same suffix as the arrows.
	 */
	public static final String KEY_CHANGE_FLAG_TRAN_COLOR = "blue";
	public static final String KEY_CHANGE_FLAG_TRAN_COLOR_UP = "red";
	public static final String KEY_CHANGE_FLAG_TRAN_COLOR_DOWM = "green";
	/**　基本计量单位 */
	public static final String KEY_ENTRY_MATERIALUNITID = "unit";
	/**　数量精度　*/
	public static final String KEY_ENTRY_PRECISION = "precision";
	/**　成本精度　*/
	public static final String KEY_ENTRY_PRECISIONACCOUNT = "precisionaccount";
	/** 时间格式 */
	public static final String KEY_ENTRY_DATEFORMAT = "yyyy/MM/dd HH:mm";
	public static final String KEY_ENTRY_BATCHNO = "batchno";
	public static final String KEY_ENTRY_BASEQTY = "baseqty";
	public static final String KEY_ENTRY_OUTPUTOPERATION = "outputoperation";
	public static final String KEY_ENTRY_ISREQAPPLY = "isreqapply";
	/**　变更状态（字段）　*/
	public static final String KEY_CHANGE_STATUS = "changestatus";
	/**　变更状态（标识）　*/
	public static final String KEY_CHANGE_STATUS_A = "A";
	public static final String KEY_CHANGE_STATUS_B = "B";
	public static final String KEY_USEORGIDFILTER = "useorgIdFilter";
	/**　表格控件　*/
	public static final String KEY_TBMAIN = "tbmain";
	public static final String KEY_BOS_LIST = "bos_list";
	public static final String KEY_CHANGELOG = "tblshowchangelog";
	public static final String KEY_CHANGELOGDETAIL = "changelogdetail";
	public static final String KEY_WORKCENTER = "workcenter";
	public static final String KEY_MANUVERSION = "manuversion";
	public static final String KEY_BOMID = "bomid";
	public static final String KEY_PROCESSROUTE = "processroute";
	public static final String KEY_EXPENDBOMTIME = "expendbomtime";
	
	
	/**
	 * Keys for the stock entity, the order and its change bill; the order entities keep their rows
	 * under treeentryentity rather than the log's entryentity.
	 */
	public static final String KEY_ENTITYID_STOCK = "prop_mftstock";
	public static final String ENTITYID_ENTRY = "treeentryentity";
	public static final String ENTITYID_XMFTORDER = "prop_xmftorder";
	public static final String ENTITYID_MFTORDER = "prop_mftorder";
	public static final String KEY_BILLNO ="billno";
	/**　成品入库已入库合格数　*/
	public static final String KEY_QUALIFIEDQTY = "qualifiedqty";
	/**　成品不合格数　*/
	public static final String KEY_UNQUALIFIEDQTY = "unqualifiedqty";
	/**　成品已入库报废数　*/
	public static final String KEY_SCRAPQTY = "scrapqty";
	/**　成品返修　*/
	public static final String KEY_REPAIRQTY = "repairqty";
	/**　进行重工数　*/
	public static final String KEY_REWORKQTY = "reworkqty";
	/**	少领已成对数	*/
	public static final String KEY_PICKINGPAIRS = "pickingpairs";
	/**　允收入库的合格品入库数　*/
	public static final String KEY_QUAINWAQTY = "quainwaqty";
	/**　允收入库的不合格品入库数　*/
	public static final String KEY_UNQUAINWAQTY = "unquainwaqty";
	/**　允收入报废库数　*/
	public static final String KEY_SCRINWAQTY = "scrinwaqty";
	/**　允收入库返修品入库数量　*/
	public static final String KEY_REPINWAQTY = "repinwaqty";
	/**　投产计划时间	*/
	public static final String KEY_PLANSURETIME = "plansuretime";
	/**　下达时间	*/
	public static final String KEY_TRANSMITTIME = "transmittime";
	/**	实际开始时间	*/
	public static final String KEY_STARTWORKTIME = "startworktime";
	/**	实际结束时间	*/
	public static final String KEY_ENDWORKTIME = "endworktime";
	/**	待检数量	*/
	public static final String KEY_WAITCHECKQTY = "waitcheckqty";
	/**　允收入超上限数	*/
	public static final String KEY_INWARMAX = "inwarmax";
	/**	 允收入超下限数	*/
	public static final String KEY_INWARMIN = "inwarmin";
	/**	计划开始	*/
	public static final String KEY_PLANBEGINTIME = "planbegintime";
	/**	计划完成	*/
	public static final String KEY_PLANENDTIME = "planendtime";

	/**	回退量	*/
	public static final String KEY_RPTQTY = "rptqty";
	/**	汇报数量	*/
	public static final String KEY_REPORTQTY = "reportqty";
	/**	报废数量	*/
	public static final String KEY_WORKWASTEQTY = "workwasteqty";
	/**	生产数量	*/
	public static final String KEY_QTY = "qty";
	/**
	 * Several keys from here on repeat values declared above (producttype, bomid, material,
	 * baseqty, changetype, qty), so either constant of such a pair names the same field.
	 */
	public static final String ENTITYID_BOM = "pdm_mftbom";
	public static final String ENTITYID_ROUTE = "pdm_route";
	public static final String KEY_PRODUCTTYPE = "producttype";
	public static final String KEY_BOM = "bomid";
	public static final String KEY_REPMAXQTY = "repmaxqty";
	public static final String KEY_MATERIAL ="material";

	public static final String KEY_ISCONREPORTQTY = "isconreportqty";
	public static final String KEY_PLANSTATUS = "planstatus";
	public static final String KEY_TASKSTATUS = "taskstatus";
	public static final String KEY_BASEQTY = "baseqty";
	public static final String KEY_SEQ = "seq";
	public static final String KEY_ENTRY_LK = "treeentryentity_lk";
	public static final String KEY_PICKSTATUS = "pickstatus";
	public static final String KEY_BIZSTATUS = "bizstatus";
	public static final String KEY_ENTRY_BEGINBOOKDATE = "beginbookdate";
	public static final String KEY_ENTRY_CLOSEBOOKDATE = "closebookdate";
	public static final String KEY_CHANGETYPE = "changetype";
	/** 作业类型*/
	public static final String KEY_TRANSACTIONTYPE = "transactiontype";
	public static final String TECHNICS_ORDERENTRYID = "mftentryseq";
	public static final String KEY_MATERIELMASTERID = "materielmasterid";
	public static final String KEY_PRODUCTLINE = "productline";
	public static final String KEY_PROGRAMME = "programme";
	
	
	/**
	 * The fixed list of order-entry field keys, used when no field type is given; baseqty occurs
	 * twice in it, so a loop over the list meets that key twice.
	 */
	private static final String[] entryFields = new String[] { "qty", "baseqty", "auxptyqty", "planbegintime", "planendtime",
			"iscontrolqty", "rcvinhighlimit", "rcvinlowlimit", "inwarmax", "inwarmin", "inwardept", "warehouse",
			"location", "estscrapqty", "planpreparetime", "materielmasterid","batchno","baseqty","outputoperation","isreqapply","workcenter","manuversion","bomid","processroute" };

	public static String[] getEntryFields() {
		// Returns the array itself, not a copy, so every caller shares one instance and a write
		// into it is seen by all later callers.
		return entryFields;
	}
	
	/** 按字段类型从变更配置中读取变更单的分录字段 */
	public static String[] getEntryFields(String controlFieldType) {
		// Unlike the no-argument overload, this result is read from the change configuration of
		// prop_xmftorder for the given field type, so it need not match the fixed list above.
		return ChangeConfigUtils.getEntryFields(ENTITYID_XMFTORDER, controlFieldType);
	}

	/**
	 * Builds a map from each property name of the object's type to that same name, so containsKey
	 * tells whether a field exists on the type.
	 */
	public static Map<String, String> getXMFTLogMap(DynamicObject dataEntity) {
		// 16 is the usual HashMap default capacity, so this only presizes for small types; a type
		// with many properties makes the map grow as it fills.
		Map<String, String> result = new HashMap<>(16);
		// Reads the type's property collection, not the object's values, so every object of one
		// type gives the same result; a null argument throws NullPointerException here.
		DataEntityPropertyCollection properties = dataEntity.getDynamicObjectType().getProperties();
		for(IDataEntityProperty property: properties) {
			// Key and value are both the name; if a name came twice, the later put would overwrite
			// the earlier one and leave a single entry.
			result.put(property.getName(),property.getName());
		}
		// A type with no properties yields an empty map that the caller may still add to.
		return result;
	}
	
}
