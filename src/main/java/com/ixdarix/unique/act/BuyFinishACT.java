package com.ixdarix.unique.act;

import com.ixdarix.unique.base.BaseACT;

/***
 * 
 *
 *	购买完成的界面
 */
public class BuyFinishACT extends BaseACT {
	
}
