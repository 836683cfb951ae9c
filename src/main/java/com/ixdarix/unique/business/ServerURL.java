/*
 * Holds the server addresses that the business classes post to, all derived from one root address
 * read from the "unique.server" system property when the class is initialised. Constants come in
 * three forms: full addresses that already start with URL, bare paths such as URL_UPDATE that
 * callers must prefix with URL, and user-API file names such as URL_SEX that callers append to
 * URL_BASE. Because every field is static final, a change to the system property after this class
 * is first used has no effect on any constant.
 */
package com.ixdarix.unique.business;

/**
 * 根据HOST URL抽出子URL地址来
 * 以供各业务调用
 * @Title: ServerURL.java 
 */
public class ServerURL {
    
	/**
	 * 服务器请求总地址: the system property "unique.server", or the production address
	 */
	public static final String URL = System.getProperty("unique.server", "http://203.0.113.10:8080/unique");
	
	/**
	 * 首页正在热搜
	 */
	public static final String URL_HOTSEARCH = "/search/api/getSearch.do";
	
	/**
	 * 首页模糊搜索
	 */
	public static final String URL_FUZZYSEARCH = "/course/api/setSearch.do";
	
	/**
	 * 首页新品上线
	 */
	public static final String URL_ONLINE = "/course/api/newCourseOnline.do";
	
	/**
	 * 首页推荐课程
	 */
	public static final String URL_RECOMMEND = "/course/api/getCourselist.do";
	
	/**
	 * 历史收藏
	 */
	public static final String URL_COLLECT = "/favorite/api/getMyCourse.do";
	
	/**
	 * 课程评价
	 */
	public static final String URL_REVIEW = "/course/api/getCourseComment.do";
	
	/**
	 * 课程更新
	 */
	public static final String URL_UPDATE = "/course/api/getupdateCourse.do";
	
	/**
	 * 轮播图列表
	 */
	public static final String URL_BANNER = URL+"/banner/api/bannerlist.do";
	
	/**
	 * 用户接口基地址及其子地址
	 */
	public static final String URL_BASE = URL+"/user/api/";
	/**
	 * These names carry no host or path and are meant to be appended to URL_BASE, e.g. URL_BASE +
	 * URL_LOGIN gives URL + "/user/api/memberLogin.do".
	 */
	public static final String URL_LOGIN = "memberLogin.do";
	public static final String URL_PHONECODE = "getCaptcha.do";
	public static final String URL_FORGET = "forgetPassword.do";
	public static final String URL_EXIST = "checkMember.do";
	public static final String URL_REGISTER = "registration.do";
	public static final String URL_QQ_LOGIN = "qqLogin.do";
	public static final String URL_WECHAT_LOGIN = "wxLogin.do";
	public static final String URL_WECHAT_REGISTER = "wxRegist.do";
	public static final String URL_SINA_LOGIN = "weiboLogin.do";
	public static final String URL_SINA_REGISTER = "weiboRegist.do";
	public static final String URL_QQ_REGISTER = "qqRegist.do";
	public static final String URL_CHANGEGRADE = "updategrade.do";
	public static final String URL_SEX = "updatesex.do";
	/**
	 * Unlike the names above, these two already include URL and the /user/api/ path, so they are
	 * used as they stand and must not be appended to URL_BASE.
	 */
	public static final String URL_CHANGE = URL+"/user/api/updatepassword.do";
	public static final String URL_NAME = URL+"/user/api/updatename.do";
	
	/**
	 * 上传头像
	 */
	public static final String URL_UPLOAD_ICON = URL+"/user/api/uploadheadto.do";
	
	/**
	 * 课程栏分类
	 */
	public static final String URL_SORT = URL+"/subjectphrase/api/getSubjectDer.do";
	
	/**
	 * 分类课程列表
	 */
	public static final String URL_LVSUBJECT = URL+"/course/api/courselist.do";
	
	/**
	 * 课程章节
	 */
	public static final String URL_CHAPTER = URL+"/course/api/getCourseChapter.do";
	
	/**
	 * 课时
	 */
	public static final String URL_HOUR = URL+"/course/api/getChapterClasshour.do";
	
	/**
	 * 单课程评论
	 */
	public static final String URL_GOINGREVIEW = URL+"/course/api/setComment.do";
	
	/**
	 * 单课程学习状态
	 */
	public static final String URL_COURSESTATE = URL+"/course/api/getMyCourse.do";
	
	/**
	 * 课程收藏状态
	 */
	public static final String URL_COLLECTSTATE = URL+"/favorite/api/Collectionstate.do";
	
	/**
	 * 课程收藏
	 */
	public static final String URL_GOINGCOLLECT = URL+"/favorite/api/saveCollection.do";
	
	/**
	 * 反馈回复
	 */
	public static final String URL_REPLY = URL+"/feedback/api/setfeedback.do";
	
	/**
	 * 课程栏课程分类
	 */
	public static final String URL_GVSUBJECT = URL+"/subjectphrase/api/getSubjectDer.do";
	

	/**
	 * Full address under the wx API path, built from URL like the constants below it.
	 */
	public static final String URL_GET_WEIXIN_SIGN = URL+"/wx/api/getwxsign.do";	
	/**
	 * 添加订单
	 */
	public static final String URL_ADDORDER = URL+"/wx/api/placedOrder.do";
	/**
	 * 支付宝支付
	 */
	public static final String URL_ALIPAY = URL+"/wx/api/zhifubao.do";		
}
