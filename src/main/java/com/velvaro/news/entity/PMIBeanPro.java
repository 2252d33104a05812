/*
 * Bundle, not stored in the database, of one PMIBean with its tendency chart entries, category id
 * and show type.
 */
package com.velvaro.news.entity;
import com.velvaro.news.entity.PMIBean;
import com.velvaro.news.db.bean.PMITendencyChartBean;

import java.util.List;

public class PMIBeanPro {
	
	public PMIBean pmiBean;
	public List<PMITendencyChartBean> tendencyChartBeans;
	public String category_id;
	public String show_type;
	
	public PMIBeanPro(PMIBean pmiBean,List<PMITendencyChartBean> tendencyChartBeans,String category_id,String show_type){
		this.pmiBean = pmiBean;
		this.tendencyChartBeans = tendencyChartBeans;
		this.category_id = category_id;
		this.show_type = show_type;
	}
	
	/**
	 * Leaves every field null.
	 */
	public PMIBeanPro(){
		
	}
}
