package com.jalvitro.util.db;

public class MySQL5Encoding {
	/**
	 * 字符串编码，如果 vlu==null, 则返回null
	 * @param vlu
	 * @return
	 */
	public static String encode(String vlu){
		return MySQL5Encoding.encode(vlu, null);
	}
	
	/**
	 * 字符串编码，如果 vlu==null, 则返回def
	 * @param vlu
	 * @param def
	 * @return
	 */
	public static String encode(String vlu, String def){
		// The value is trimmed before the length check, so a whitespace-only value returns def,
		// just like an empty one.
		if ( vlu == null ) return def; vlu = vlu.trim(); if ( vlu.length() <= 0 ) return def;
		// Doubling backslashes and quotes makes the value safe to place inside single quotes. For
		// example, a'b\c becomes a''b\\c.
		vlu = vlu.replace("\\", "\\\\"); vlu = vlu.replace("\'", "\'\'"); return vlu;
	}
	
	/**
	 * 字符串编码，如果 vlu==null, 则返回null
	 * @param vlu
	 * @param trim : 是否修剪格式空格
	 * @return
	 */
	public static String encode(String vlu, boolean trim){
		return MySQL5Encoding.encode(vlu, null, trim);
	}
	
	/**
	 * 字符串编码，如果 vlu==null, 则返回def
	 * @param vlu
	 * @param def
	 * @param trim : 是否修剪格式空格
	 * @return
	 */
	public static String encode(String vlu, String def, boolean trim){
		// With trim false, surrounding spaces are kept and a whitespace-only value is encoded
		// rather than replaced by def.
		if ( vlu == null ) return def; if ( trim ) vlu = vlu.trim(); if ( vlu.length() <= 0 ) return def;
		vlu = vlu.replace("\\", "\\\\"); vlu = vlu.replace("\'", "\'\'"); return vlu;
	}

	/**
	 * 生成单字段模糊查找语句，如果 vlu==null, 则返回def
	 * @param vlu
	 * @param def
	 * @return
	 */
	public static String filter(String vlu, String def){
		   vlu = encode(vlu, null); if ( vlu == null ) return def;
		   // This adds % at either end only where one is missing, so abc and %abc both become
		   // %abc%. No quotes are added here.
		   if ( ! vlu.endsWith("%")   ) vlu += "%";
		   if ( ! vlu.startsWith("%") ) vlu = "%" + vlu; return vlu;
	}
	
	/**
	 * 生成多字段模糊查找语句并联查找
	 * @param flds
	 * @param vlus
	 * @return
	 */
	public static String filter(String[] flds, String[] vlus){
		   // Starting with "true" means every condition gets a " and " prefix. If all values are
		   // null or blank, the result is just "true". vlus must be at least as long as flds.
		   StringBuffer conds = new StringBuffer("true");
		   for( int i=0; i<flds.length; i++ ){
			   String vlu = encode(vlus[i]); if ( vlu != null ){
				   if ( conds.length() > 0 ) conds.append(" and ");
				   conds.append(flds[i]); conds.append(" like '");
				   if ( ! vlu.startsWith("%") ) conds.append("%");
				   conds.append(vlu);
				   if ( ! vlu.endsWith("%") ) conds.append("%");
				   conds.append("'");
			   } 
		   }
		   return conds.toString();
	}
	
	public static String inserts(String[] flds, Object[] vlus){
		   StringBuffer cols = new StringBuffer();
		   StringBuffer dats = new StringBuffer();
		   for( int i=0; i<flds.length; i++ ){ // 共 flds.length 个字段
			   // A null value drops its column entirely. If every value is null, the result is "()
			   // values()".
			   if ( vlus[i] == null) continue;
			   String vlu = encode(vlus[i] == null ? null : vlus[i].toString(), "");
			   if ( cols.length() > 0 ){ cols.append(","); dats.append(","); }
			   cols.append(flds[i]); dats.append("'"); dats.append(vlu); dats.append("'");
		   }
		   return String.format("(%s) values(%s)", cols.toString(), dats.toString());
	}
	
	/**
	 * 对比 vlus 和 oldVlus 中不同的地方，并组成 col1 vlu1, col2 vlu2 语句以进行更新, 示例：
	 * update table set setto(String[] flds, Object[] vlus, Object[] oldVlus) where id=vid;
	 * @param flds
	 * @param vlus
	 * @param oldVlus
	 * @return
	 */
	public static String setto(String[] flds, Object[] vlus, Object[] oldVlus){
		   StringBuffer sets = new StringBuffer();
		   for( int i=0; i<flds.length; i++ ){ // 共 flds.length 个字段
			   // Unchanged fields are skipped, so an empty string means nothing differs. oldVlus
			   // must be at least as long as flds.
			   if ( vlus[i] == null && oldVlus[i] == null || vlus[i] != null && vlus[i].equals(oldVlus[i])) continue;
			   if ( sets.length() > 0 ) sets.append(",");
			   String vlu = encode(vlus[i] == null ? null : vlus[i].toString());
			   sets.append(flds[i]); if ( vlu == null ){
				   // encode returns null for blank text, so a blank new value is written as ''
				   // while a real null is written as null.
				   if ( vlus[i] == null ) sets.append("=null"); else sets.append("=''");
			   } else { sets.append("='"); sets.append(vlu); sets.append("'"); }
		   } return sets.toString();
	}
	
	/**
	 * offset+length must not exceed vlus.length. The numbers are joined unquoted, for example
	 * 1,2,3.
	 */
	public static String values(long[] vlus, int offset, int length){
		   StringBuffer dats = new StringBuffer();
		   for( int i=offset; i<offset+length; i++ ){
			   if ( dats.length() > 0 ) dats.append(","); dats.append(vlus[i]);
		   } return dats.toString();
	}
	
	public static void main(String[] args){
		   System.out.println(encode("asdfa'asdfa'sadf\\asdg'")); System.out.println(encode(new Integer(10).toString()));
		   System.out.println(filter(new String[]{"USER_NAME", "USER_LABEL", "USER_DESC", "USER_ID"},
									 new String[]{null,        "",           "%123%",    "4%32"}));
		   System.out.println(setto(new String[]{"USER_NAME", "USER_LABEL", "USER_DESC", "USER_ID"},
								          new Object[]{123,         "",           "  sd'fs\\",          null},
						      new Object[]{null,        "sdf",        "  asd'fs\\",      64.22}));
		   System.out.println(inserts(new String[]{"USER_NAME", "USER_LABEL", "USER_DESC", "USER_ID"},
		          new Object[]{null,         "",           "  sd'fs\\",         1.123}));
	}

}
