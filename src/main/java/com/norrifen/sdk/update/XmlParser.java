/*
 * Parses an update manifest with the DOM API into a list of UpdateInfo, one per product element in
 * document order. The stream is closed whether or not parsing succeeds. Each product's name
 * attribute becomes its product, and recognised child elements fill the other fields, while
 * unknown children are ignored. Parse errors, and number or missing-text problems in child
 * elements, reach the caller as exceptions.
 */
package com.norrifen.sdk.update;

import android.text.TextUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlParser {

	/**
	 * Element names read from the manifest; product is matched anywhere in the tree, the rest only
	 * as direct children of a product.
	 */
	public static final String KEY_PRODUCT = "product";
	public static final String KEY_FILE_NAME = "fileName";
	public static final String KEY_APP_NAME = "appName";
	public static final String KEY_DOWNLOAD_URL = "downloadUrl";
	public static final String KEY_VERSION_NAME = "versionName";
	public static final String KEY_VERSION_CODE = "versionCode";
	public static final String KEY_INTRODUCTION = "introduction";

	/* 使用DOM方式解析XML */
	public static List<UpdateInfo> parseXml(InputStream inStream) throws Exception {
		List<UpdateInfo> infos = new ArrayList<UpdateInfo>();

		// 創建一个文档建造工厂
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// 禁止解析外部实体
		try {
			// Turns off external general and parameter entity resolution; if the parser rejects
			// these features, the ParserConfigurationException is swallowed and parsing continues
			// with its defaults.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
			// 当前解析器不支持这些特性
		}
		// 创建文档建造
		DocumentBuilder builder = factory.newDocumentBuilder();
		// 通過文档建造器的parse方法获取Xml文档对象
		Document document;
		try {
			// The finally closes the stream even when parse throws, so callers need not close it.
			document = builder.parse(inStream);
		} finally {
			inStream.close();
		}
		// 通過dom对象的getDocumentElement方法获取文档的根元素节点
		Element root = document.getDocumentElement();
		// 获取所有product节点的集合
		NodeList productNodes = root.getElementsByTagName(KEY_PRODUCT);
		// 遍历节点集合获取每个product节点
		for (int j = 0; j < productNodes.getLength(); j++) {
			UpdateInfo info = new UpdateInfo();
			// 节点集合转换成具体的product节点
			Node productNode = productNodes.item(j);
			Element productElement = (Element) productNode;
			// A missing name attribute gives an empty string, which every modelNumber ends with in
			// analyzeBle.
			String product = productElement.getAttribute("name");
			info.setProduct(product);

			// 獲取product的所有子节点
			NodeList childNodes = productNode.getChildNodes();
			// 遍历Node子节点
			for (int i = 0; i < childNodes.getLength(); i++) {
				// 只处理元素节点
				if (childNodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
					// 转换成具体的子节点的元素（标签）对象
					Element element = (Element) childNodes.item(i);
					String nodeName = element.getNodeName();
					// fileName and appName both set the file name, so whichever of the two comes
					// later among the children wins.
					if (KEY_FILE_NAME.equals(nodeName)) {
						// getFirstChild获取标签中的文本节点，再取其值
						String fileName = element.getFirstChild().getNodeValue();
						info.setFileName(fileName);
					}
					if (KEY_APP_NAME.equals(nodeName)) {
						String name = element.getFirstChild().getNodeValue();
						info.setFileName(name);
					} else if (KEY_VERSION_CODE.equals(element.getNodeName())) {
						// A non-numeric versionCode throws NumberFormatException out of parseXml.
						int code = Integer.parseInt(element.getFirstChild().getNodeValue());
						info.setAppVersionCode(code);
					} else if (KEY_VERSION_NAME.equals(nodeName)) {
						String versionName = element.getFirstChild().getNodeValue();
						info.setVersionName(versionName);
					} else if (KEY_DOWNLOAD_URL.equals(nodeName)) {
						String downloadUrl = element.getFirstChild().getNodeValue();
						info.setDownloadUrl(downloadUrl);
					} else if (KEY_INTRODUCTION.equals(nodeName)) {
						String defaultLanguage = Locale.getDefault().getLanguage();
						String introduction = null;
						String intrLanguage = element.getAttribute("lang");
						// In a zh locale only an introduction without a lang attribute is taken;
						// in any other locale only one with lang en_US, compared
						// case-insensitively. With several matches the last wins, and with none
						// the introduction stays unset.
						if ("zh".equalsIgnoreCase(defaultLanguage)) {
							// 如果本地语言是中文，优先选择非lang属性的值
							if (TextUtils.isEmpty(intrLanguage)) {
								introduction = element.getFirstChild().getNodeValue();
								info.setIntroduction(introduction);
							}
						} else {
							if ("en_US".equalsIgnoreCase(intrLanguage)) {
								introduction = element.getFirstChild().getNodeValue();
								info.setIntroduction(introduction);
							}
						}
					}
				}
			}
			// Every product element is added, even when none of its children matched.
			infos.add(info);
		}
		return infos;
	}
}
