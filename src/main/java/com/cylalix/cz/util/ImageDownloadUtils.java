/*
 * Fetches the list of image addresses to display from the same endpoint the update check uses.
 * requestImageList posts a list query. When the reply is HTTP 200 with JSON result "00", it parses
 * the XML in the xml field into CardInfo objects, one per image element. getImageAddresses returns
 * the address text of each entry, dropping empty ones, and returns an empty list when the server
 * gave nothing usable.
 */
package com.cylalix.cz.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Xml;

import com.cylalix.cz.model.CardInfo;
import com.cylalix.cz.task.SimpleRequestBuilder;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ImageDownloadUtils {

	static Bitmap placeholderBitmap = null;
	
	
	private static String lastResponse = null;

	
	private static List requestImageList() {
		try {
			String statusQueryMessage = SimpleRequestBuilder.buildListQuery();
			LogUtils.log("DownImagsUtils", "图片下载报文:" + statusQueryMessage);
			HttpResponse response = HttpUtils.sendRequest("http://203.0.113.10:8080/LoadingInAir/interface4mobile",statusQueryMessage);	
			if (response.getStatusLine().getStatusCode() == org.apache.http.HttpStatus.SC_OK) {		
				String retSrc = EntityUtils.toString(response.getEntity(),"utf-8");
				LogUtils.log("DownImagsUtils", "图片下载报文响应:" + retSrc);
				if(retSrc!= null){
					JSONObject jo = new JSONObject(retSrc);
					String result = jo.getString("result");
					if(result.equals("00")){
						String infoText = jo.getString("xml");
						return parseImageXml(new ByteArrayInputStream(infoText.getBytes()));	
					}
				}
			}
			return null;
		} catch (Exception e) {
			// Network, JSON and XML exceptions leave unwrapped and undeclared; getImageAddresses
			// passes them on.
			throw sneakyThrow(e);
		}
	} 
	
	/**
	 * 获取要显示的图片地址列表
	 * 
	 * @return 图片地址集合
	 */
	public static List<String> getImageAddresses(Context context) throws org.json.JSONException, IOException {
		List<String> imagesHttpAddressList = new ArrayList<String>();
		
		if(imagesHttpAddressList != null){
			
			// The raw List is assumed to hold only CardInfo objects, as parseImageXml produces.
			List<CardInfo> imageList = requestImageList();
										
			if (imageList != null) {
				for (int i = 0 ; i < imageList.size(); i++) {
					 CardInfo cardInfo = imageList.get(i);
					String cardNo = cardInfo.getCardNo();
					// parseImageXml stores the address element's text through setCardBalance, so
					// this is the image address, not a balance.
					String image = cardInfo.getCardBalance();
					LogUtils.log("image.getAddress:", image);
					if (image != null && image.length() != 0) {
						
						imagesHttpAddressList.add(image);
					}

				}
				LogUtils.log("DownImagsUtils", "imagesHttpAddressList:"
						+ imagesHttpAddressList.size());
				return imagesHttpAddressList;
			}
			
			return imagesHttpAddressList;
			
		}
		
		
		return imagesHttpAddressList;

	}
	
	/**
	 * 将从服务器返回的xml进行解析结果集
	 * @param in
	 * @return
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	private static List parseImageXml(InputStream in)
			throws IOException, XmlPullParserException {

		List cardList = new ArrayList();

		// The entry being filled; it is replaced at each image start tag and added to the list at
		// the matching end tag.
		CardInfo card = null;

		XmlPullParser parser = Xml.newPullParser();

		// A null stream returns an empty list.
		if (in != null) {
			parser.setInput(in, "UTF-8");

			parser.getEventType();

			while (true) {

				int type = parser.next();

				if (type == XmlPullParser.END_DOCUMENT) {

					break;

				}

				switch (type) {
				case XmlPullParser.START_TAG:
					if (parser.getName().equals("image"))
						card = new CardInfo();
					// name, address and url must sit inside an image element, since card is
					// created only at an image start tag.
					if (parser.getName().equals("name"))
						card.setCardNo(parser.nextText());
					if (parser.getName().equals("address"))
						card.setCardBalance(parser.nextText());
					if (parser.getName().equals("url"))
						card.setCardType(parser.nextText());
					break;
				case XmlPullParser.END_TAG: {
					if (parser.getName().equals("image"))
						cardList.add(card);
				}
				}
			}
		}
		return cardList;

	}

	// 原样抛出受检异常
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
