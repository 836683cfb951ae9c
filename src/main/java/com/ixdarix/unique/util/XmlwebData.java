/*
 * Fetches a course list over HTTP and parses it into MyCourseBean objects. getData POSTs to the
 * given address and, only on a 200 response, walks the XML with a pull parser. Each myCourseBean
 * start tag begins a new bean whose course comes from its first attribute, the known child tags
 * fill the other fields from their text, and the closing myCourseBean tag adds the bean to the
 * list. Any other status, or any exception, gives null. The list lives in a static field that is
 * replaced at each document start, so callers share one list object until the next parse.
 */
package com.ixdarix.unique.util;

import android.util.Xml;

import com.ixdarix.unique.entry.MyCourseBean;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class XmlwebData {
	private static ArrayList<MyCourseBean> myCourseBeans = null;
	public static ArrayList<MyCourseBean> getData(String path){
		try {
			URL url = new URL(path);
			MyCourseBean myCourseBean = null;
			HttpURLConnection conn = (HttpURLConnection)url.openConnection();
			conn.setRequestMethod("POST");
			// The 5000 ms limit covers only connecting; no timeout is set here for reading the
			// response.
			conn.setConnectTimeout(5000);
			if(conn.getResponseCode() == 200){
				InputStream inputstream = conn.getInputStream();
				XmlPullParser xml = Xml.newPullParser();
				xml.setInput(inputstream, "UTF-8");
				int event = xml.getEventType();
				
				while(event != XmlPullParser.END_DOCUMENT){
					switch(event){
					case XmlPullParser.START_DOCUMENT:
						myCourseBeans = new ArrayList<MyCourseBean>();
						break;
					case XmlPullParser.START_TAG:
						String name = xml.getName();
						if(name.equals("myCourseBean")){
							myCourseBean = new MyCourseBean();
							// Attribute index 0 is taken whatever its name, so the course value
							// depends on the order of attributes in the XML.
							myCourseBean.setCourse(new String(xml.getAttributeValue(0)));	
						}else if(name.equals("courseName")){
							myCourseBean.setCourseName(xml.nextText());
						}else if(name.equals("price")){
							myCourseBean.setPrice(xml.nextText());
						}else if(name.equals("people")){
							myCourseBean.setPeople(xml.nextText());
						}else if(name.equals("pictureURL")){
							myCourseBean.setPictureURL(xml.nextText());
						}else if(name.equals("teacherName")){
							myCourseBean.setTeacherName(xml.nextText());
						}
						break;
					case XmlPullParser.END_TAG:
						if(xml.getName().equals("myCourseBean")){
							myCourseBeans.add(myCourseBean);
							System.out.println(myCourseBean.getCourseName());
							myCourseBean = null;
						}
						break;
					}
					// nextText leaves the parser on the child's end tag and next moves past it, so
					// the END_TAG case only sees other closing tags, such as the one for
					// myCourseBean.
					event = xml.next();
				}
				return myCourseBeans;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
