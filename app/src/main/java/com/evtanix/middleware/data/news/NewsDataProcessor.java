/*
 * Turns an XML news feed into a StuffBaseNewsStruct whose shape follows how deeply the elements
 * nest and which tags repeat. stuffNewsFromStream and stuffNewsFromCache hand the stream to a
 * NewsDataBaseProcessor, or to parseNews when none is given. parseNews builds a DOM document and
 * passes its root to buildNewsStruct. buildNewsStruct measures the nesting and collects repeated
 * tags, then picks a flat, one-level or two-level builder. Those builders fill the struct through
 * copyAttributes, copyChildTexts and fillRow. Most methods first offer the call to PatchProxy, and
 * a supported patch result is returned in place of the method's own work.
 */
package com.evtanix.middleware.data.news;

import com.evtanix.exception.handler.ExceptionHandler;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * @class NewsDataProcessor
 * @duty 将服务端分发的资讯数据放入指定的结构中
 */
public final class NewsDataProcessor {
    /**
     * Shared by the PatchProxy.proxy calls in this class; when a call reports isSupported, its
     * result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
	
	/**
	 * The private constructor leaves only the static methods usable.
	 */
	private NewsDataProcessor(){
		super();
	}	
	
	/**
	 * @function private static StuffBaseNewsStruct buildNewsStruct
	 *           (Element root, Document doc)
	 * @param root:获取到的一级资讯根节点 doc:Document
	 * @return 根据层级深度分别处理
	 */
	private static StuffBaseNewsStruct buildNewsStruct
	                      (Element root, Document doc) {
	    // When a patch answers this call, its result is returned and none of the parsing below
	    // runs; the other methods open with the same check.
	    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{root,doc}, null, changeQuickRedirect, true, 105690, new Class[]{Element.class,Document.class}, StuffBaseNewsStruct.class);
	    if(proxyResult.isSupported){
	        return (StuffBaseNewsStruct) proxyResult.result;
	    }
        /* 判断标签深度，如果深度无效或者大于4，不处理 */
        Vector<TagHolder> tagList = new Vector<TagHolder>(2);
        // Measuring from the root at level 1 both returns the deepest element level and fills
        // tagList with holders for repeated sibling tags, innermost holders first.
        int depth = measureTagDepth(root, 1, tagList);
        // A result of -1 means some element sits at level 5 or deeper, so deeper feeds are
        // rejected as a whole.
        if(depth <= 0||depth > MAX_TAG_DEPTH) return null;
        
        StuffBaseNewsStruct result = null;
       
        // Example: with no repeated siblings and depth 3, findTagHolders looks two levels down for
        // the first element with at least two child nodes, and that element is then built as a
        // single row.
        if(tagList.size() == 0&&depth>=3){
            findTagHolders(root, null, depth-1, tagList);
        }
        
        /* 按找到的层级标签数量分别构建 */
        switch (tagList.size()) {
            case 0:
                result = buildFlatStruct(root, doc);
                break;
            case 1:
                result = buildLevelOneStruct(root, tagList);
                break;
            case 2:
                result = buildLevelTwoStruct(root, tagList);
                break;    
            default:
                ;
        }
        /* 保存根节点名称 */
        if(result != null) {
            // The root tag name is stored under "elemRoot" after the builder has run, alongside
            // the copied attributes and texts.
            result.putValue("elemRoot", root.getNodeName());
        }
        
        return result;
    }

	/**
     * @function public static StuffBaseNewsStruct parseNews
                    (Charset charSet, InputStream inputStream)
     * @param charSet:字符集,inputStream:资讯数据InputStream
     * @return 解析构建的结构
     */
     public static StuffBaseNewsStruct parseNews(Charset charSet,
            InputStream inputStream) {

		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{charSet,inputStream}, null, changeQuickRedirect, true, 105687, new Class[]{Charset.class,InputStream.class}, StuffBaseNewsStruct.class);
		if(proxyResult.isSupported){
	        return (StuffBaseNewsStruct) proxyResult.result;
	    }

        StuffBaseNewsStruct pageNews = null;
        try {
            // A null stream is logged and gives null; the finally block then has nothing to close.
            if (inputStream == null) {
                Log.debug("AM_NEWS", "NewsDataProcessor_stuffNews:in=null");
                return null;
            }

            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // These features stop the parser from loading external general and parameter entities;
            // a parser that rejects them keeps its defaults.
            try {
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException e) {
                // 解析器不支持时沿用默认设置
            }
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = null;
            // With a charset, the InputSource tells the parser to decode the bytes with it;
            // without one, the parser works out the encoding itself.
            if(charSet != null){//解析输入流 得到Document实例
                InputSource source = new InputSource(inputStream);
                source.setEncoding(charSet.name());
                doc = builder.parse(source);
            }
            else doc = builder.parse(inputStream);
            Element root = doc.getDocumentElement();
            
            // A root with no child nodes at all, such as an empty element, gives null without
            // running any builder.
            if (null == root || root.hasChildNodes() == false) {
                pageNews = null;
                Log.debug("AM_NEWS", "NewsDataProcessor_stuffNews:root=" + root);
            } else {
                pageNews = buildNewsStruct(root, doc);
            }
        } catch (ParserConfigurationException e) {
            // Only a parser configuration failure is sent to ExceptionHandler; SAX and IO failures
            // are just logged and traced, and all three give null.
            pageNews = null;
            ExceptionHandler.reportErrorMessage("NewsDataProcessor_stuffNews:ParserConfigurationException="+ e);
            Log.debug("AM_NEWS", "NewsDataProcessor_stuffNews:ParserConfigurationException="+e);
        } catch (SAXException e) {
            pageNews = null;
            Log.debug("AM_NEWS", "NewsDataProcessor_stuffNews:SAXException="+e);
            e.printStackTrace();
        } catch (IOException e) {
            pageNews = null;
            Log.debug("AM_NEWS", "NewsDataProcessor_stuffNews:IOException="+e);
            e.printStackTrace();
        } finally {
            // The stream is closed on every path, including after an exception, and close errors
            // are ignored, so callers cannot reuse it.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
        return pageNews;
	}
    
    /**
     * @function public static StuffBaseNewsStruct stuffNewsFromStream
                    (InputStream inStream, NewsDataBaseProcessor processor)
     * @param inStream:资讯数据InputStream,processor:数据处理器
     * @return 解析构建的结构
     */
     public static StuffBaseNewsStruct stuffNewsFromStream(
            InputStream inStream, NewsDataBaseProcessor processor) {

		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inStream,processor}, null, changeQuickRedirect, true, 105688, new Class[]{InputStream.class,NewsDataBaseProcessor.class}, StuffBaseNewsStruct.class);
		if(proxyResult.isSupported){
	        return (StuffBaseNewsStruct) proxyResult.result;
	    }

        StuffBaseNewsStruct result = null;
        // A null stream returns null straight away.
        if (inStream == null) {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                }
            }

            return null;
        }
        try {
			// A processor takes over the whole parse; without one, parseNews runs with no charset,
			// so the parser detects the encoding.
			if (processor != null) {
				result = processor.stuffNews(inStream);
			} else {// 未指定数据处理器时使用默认解析
				result = parseNews(null, inStream);
			}

        } catch (Exception e) { // 捕获所有异常以防崩溃
            // Any Exception, including runtime errors thrown inside the processor, turns into a
            // null result instead of reaching the caller.
            result = null;
            Log.debug("AM_NEWS", "NewsDataProcessor_stuffNews:" + e);
            e.printStackTrace();
        } finally {
            // The stream is closed here whichever path ran.
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                }
            }
        }

        return result;
    }




    /**
     * @function public static StuffBaseNewsStruct stuffNewsFromCache
                    (InputStream inStream, NewsDataBaseProcessor processor,
                    String fileName, String contentKey)
     * @param inStream:资讯数据InputStream,processor:数据处理器
     * @return 解析构建的结构
     */
    public static StuffBaseNewsStruct stuffNewsFromCache(
            InputStream inStream, NewsDataBaseProcessor processor,
            String fileName, String contentKey) {

		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inStream,processor,fileName,contentKey}, null, changeQuickRedirect, true, 105689, new Class[]{InputStream.class,NewsDataBaseProcessor.class,String.class,String.class}, StuffBaseNewsStruct.class);
		if(proxyResult.isSupported){
	        return (StuffBaseNewsStruct) proxyResult.result;
	    }

        StuffBaseNewsStruct result = null;
        if (inStream == null) {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                }
            }

            return null;
        }
        try {
            // fileName and contentKey reach only the processor; the default parseNews path does
            // not use them.
            if (processor != null) {
                result = processor.stuffNewsFromFile(inStream, fileName,
                        contentKey);
            } else {// 未指定数据处理器时使用默认解析
                result = parseNews(null, inStream);
            }

        } catch (Exception e) { // 捕获所有异常以防崩溃
            result = null;
            // Only the exception message is logged here, then the stack trace is printed.
            Log.debug("AM_NEWS", "NewsDataProcessor_stuffNews:Exception="
                    + e.getMessage());
            e.printStackTrace();
        } finally {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {

                }
            }
        }

        return result;
    }
    
    /**
     * @function private static void findTagHolders(Element, String, int, Vector)
     * @param elem:xml根节点,parentName:父节点名称,depth:深度,tagList:TagHolder列表
     * @return 处理3-4级深度下的数据
     */
    private static void findTagHolders(Element elem, String parentName, int depth,
            Vector<TagHolder> tagList){
    	if(PatchProxy.proxy(new Object[]{elem,parentName,depth,tagList}, null, changeQuickRedirect, true, 105691, new Class[]{Element.class,String.class,int.class,Vector.class}, Void.TYPE).isSupported){
	        return;
	    }
         if(elem.hasChildNodes()==false) return;  
         // depth counts the levels still to descend; at 1, an element with at least two child
         // nodes (whitespace text nodes count) is recorded with the tag of the element above it.
         // Starting from the root with depth 2 or more, the root itself is never recorded.
         if(depth == 1 && elem.hasChildNodes()&&elem.getChildNodes().getLength()>=2) {  //第二级最后一层 
        	 tagList.addElement(new TagHolder(elem.getTagName(), parentName)); 
         }else {    //下一级   
             NodeList nodeList = elem.getChildNodes();           
             int nodeCount = nodeList.getLength();           
             // An element reached at depth 1 with fewer than two child nodes also lands here, so
             // its children get depth 0 and are never recorded.
             depth--;           
             for (int k = 0; k < nodeCount; k++) {   
                 Node node = nodeList.item(k);
                 if (node.getNodeType() == Node.ELEMENT_NODE) { 
                 	 // 递归调用
                     findTagHolders((Element)node, elem.getTagName(), depth, tagList);   
                     // The search stops at the first holder, so at most one holder is added, the
                     // first in document order.
                     if(tagList.size() > 0) break;
                 } 
             }
         }
    }
    
    /**
     * @function private static String getLeafText(Element elem)
     * @param elem:包含文本的元素
     * @return 返回元素节点包含的文本，如果不包含则返回null
     */
    private static String getLeafText(Element elem){
    	PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{elem}, null, changeQuickRedirect, true, 105698, new Class[]{Element.class}, String.class);
    	if(proxyResult.isSupported){
	        return (String) proxyResult.result;
	    }

        String result = null;
        NodeList nodeList = elem.getChildNodes(); 
        int count = nodeList.getLength();
        // Only the first child is inspected, and only when there are one or two children:
        // <a>text</a> gives "text", <a><b/></a> gives null, and <a>x<b/>y</a> with three children
        // gives null.
        if(count == 2|| count == 1){
            Node node = nodeList.item(0);
            if(node.hasChildNodes()==false) {
                short type = node.getNodeType();
                if(type == Node.TEXT_NODE || type == Node.CDATA_SECTION_NODE){
                    // CDATA sections implement Text, so the same cast reads both kinds.
                    result = ((Text)node).getData();
                }
            }
        }
        return result;
    }
    /**
     * @function private static int measureTagDepth(Element elem,int depth,Vector<TagHolder> tagList)
     * @param elem:xml根节点,depth:深度,tagList:TagHolder列表
     * @return 返回xml层级深度值
     */
    private static int measureTagDepth(Element elem,int depth,Vector<TagHolder> tagList){
    	PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{elem,depth,tagList}, null, changeQuickRedirect, true, 105692, new Class[]{Element.class,int.class,Vector.class}, Integer.TYPE);
    	if(proxyResult.isSupported){
	        return ((Integer) proxyResult.result).intValue();
	    }

        // The root is passed in as level 1, so an element at level 5 returns -1 and the callers
        // pass it upward.
        if(depth>MAX_TAG_DEPTH) return -1;
        // A childless element ends at its own level; children that are only text add no depth.
        if(elem.hasChildNodes() == false) return depth;
        
        int result = depth;
        String tagName = elem.getTagName();
        NodeList nodeList = elem.getChildNodes();           
        int nodeCount = nodeList.getLength();  
        String lastTagQ = null;
        
        for (int i = 0; i < nodeCount; i++) {               
            Node node = nodeList.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE) {   
                 Element elem_q = (Element)node;
                 String current = elem_q.getTagName();
                 // Only the previous element sibling is compared, with text nodes ignored.
                 // <item/><item/> records (item, parent) and stops the scan, so later siblings are
                 // not measured, while <a/><b/><a/> is not treated as a repeat.
                 if(current.equals(lastTagQ)) {
                     tagList.addElement(new TagHolder(current, tagName));
                     break;
                 }
                 lastTagQ = elem_q.getNodeName();
                 
                 // The recursion can add holders before this level does, which is why inner
                 // holders precede outer ones in tagList.
                 int curDepth = measureTagDepth(elem_q,depth+1,tagList);
                 if(curDepth==-1) {
                     result = -1;
                     break;
                 }else if(curDepth>result) {
                     result = curDepth;
                 }
                 
            }
            
        }      
        // Example: <r><list><item/><item/></list></r> returns 3 and leaves tagList holding (item,
        // list).
        return result;
    }
    /**
     * @function private static StuffLevelOneNewsStruct buildLevelOneStruct(Element,Vector)
     * @param root:xml根节点,tagList:TagHolder列表
     * @return 创建一级资讯结构体实例
     */
    private static StuffLevelOneNewsStruct buildLevelOneStruct(Element root,Vector<TagHolder> tagList){
    	PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{root,tagList}, null, changeQuickRedirect, true, 105694, new Class[]{Element.class,Vector.class}, StuffLevelOneNewsStruct.class);
    	if(proxyResult.isSupported){
	        return (StuffLevelOneNewsStruct) proxyResult.result;
	    }
    	 if(root.hasChildNodes()==false) return null;   
        // The last holder is the outermost repeat found, whose elements become the rows.
        TagHolder holder = tagList.lastElement();
        String tagName = holder.tagName;
        String parentName = holder.parentName;
        NodeList nodeList = null;
        int count = 1;
        StuffLevelOneNewsStruct result = new StuffLevelOneNewsStruct();
        // When the rows' parent is the root itself, count becomes the row count; otherwise the
        // first descendant named parentName is used as the container and count stays 1.
        if(parentName.equals(root.getTagName())){
        	// getElementsByTagName searches all descendants, so same-named elements nested further
        	// down also become rows.
        	nodeList = root.getElementsByTagName(tagName);
        	count = nodeList.getLength();
        }else{
        	 Element elem = (Element)root.getElementsByTagName(parentName).item(0);
        	 // A container tag that cannot be found gives null.
        	 if(elem == null) return null;
        	 nodeList = elem.getElementsByTagName(tagName);
        	 /* 一级标签属性保存 */
             copyAttributes(elem, result);
             /* 一级标签包含的同级文本子元素保存 */
             NodeList child = elem.getChildNodes();
             // Child elements beyond the rows are the extra text children; for example 5 child
             // elements with 4 row elements gives 1 extra text child to copy.
             int textCount = countElements(child)-nodeList.getLength();
             if(textCount >0){//一级存在文本子节点
                 copyChildTexts(child, result, tagName, textCount); 
             }           
        }
        /* 创建c列info数组 */
        result.itemCount = nodeList.getLength();
        /* 创建str[]和int[]数组 */             
        for(int i=0;i<result.itemCount;i++){
            // Rows are filled from index 0 upward; fillRow creates the column table only at index
            // 0, so this order is required.
            fillRow((Element)nodeList.item(i), result, i);
        }
        
        /* 根节点属性保存 */
        copyAttributes(root, result);
        
        // Root attributes are copied after the container's, and now the root's own leaf-text
        // children are gathered.
        NodeList rootChild = root.getChildNodes();
        // Same estimate for the root. count is still 1 when the parent element was found by name,
        // so one element slot is reserved for it; when the rows sit directly under the root,
        // count is the row count.
        count = countElements(rootChild)-count;
        // Elements named parentName are skipped here, so the container itself is not taken as a
        // text field.
        if(count >0){//根存在文本子节点
            copyChildTexts(rootChild, result, parentName, count);
        }    
    
        return result;
    	
    }
    /**
     * @function private static StuffLevelTwoNewsStruct buildLevelTwoStruct(Element,Vector)
     * @param root:xml根节点,tagList:TagHolder列表
     * @return 创建二级资讯结构体实例
     */
    private static StuffLevelTwoNewsStruct buildLevelTwoStruct(Element root,Vector<TagHolder> tagList){
    	PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{root,tagList}, null, changeQuickRedirect, true, 105695, new Class[]{Element.class,Vector.class}, StuffLevelTwoNewsStruct.class);
    	if(proxyResult.isSupported){
	        return (StuffLevelTwoNewsStruct) proxyResult.result;
	    }
    	// The outer holder is removed before the loop, so each group below sees only the inner
    	// holder as its lastElement; the caller's tagList is changed by this.
    	TagHolder holder = tagList.lastElement();
        tagList.removeElement(holder);
        String tagName = holder.tagName;
        StuffLevelTwoNewsStruct result = new StuffLevelTwoNewsStruct();    
        // Every descendant with the outer repeated tag becomes a group, even one nested further
        // down.
        NodeList nodeList = root.getElementsByTagName(tagName);
        int count = nodeList.getLength();
        // With no groups, items is left unset.
        if(count > 0){
            Vector<StuffLevelOneNewsStruct> items = new Vector<StuffLevelOneNewsStruct>(count);
            for(int i=0;i<count;i++){
            	// Each group element acts as the root of its own level-one table; groups that give
            	// null are dropped, so items can be shorter than count.
            	StuffLevelOneNewsStruct item = buildLevelOneStruct((Element)nodeList.item(i), tagList);
            	if(item != null){
            	    items.addElement(item);
            	}
            }
            result.items = items;
        }
      /* 根节点属性保存 */
        copyAttributes(root, result);
        NodeList rootChild = root.getChildNodes();
        // count is the number of level-two items. The result estimates how many extra text
        // children the root holds, and copyChildTexts then skips elements named tagName.
        count = countElements(rootChild)-count;
        if(count >0){//根存在文本子节点
            copyChildTexts(rootChild, result, tagName, count);
        }    
        return result;
    	
    }
	/**
	 * @function private static StuffLevelOneNewsStruct buildFlatStruct(Element root,Document doc)
	 * @param root:xml根节点,doc:Document实例
	 * @return 返回包含资讯中所有列的数组对象
	 */
    private static StuffLevelOneNewsStruct buildFlatStruct(Element root,Document doc){
    	PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{root,doc}, null, changeQuickRedirect, true, 105693, new Class[]{Element.class,Document.class}, StuffLevelOneNewsStruct.class);
    	if(proxyResult.isSupported){
	        return (StuffLevelOneNewsStruct) proxyResult.result;
	    }
    	// 获取所有元素
        NodeList nodeList = doc.getElementsByTagName("*");
        // The list is in document order, so item 0 is the root element.
        int nodeCount = nodeList.getLength();
        if(nodeCount == 0) return null;
        StuffLevelOneNewsStruct result = new StuffLevelOneNewsStruct();
        Hashtable<String, String[]> arrays = new Hashtable<String, String[]>(nodeCount); 
        /* 保存属性 */
        copyAttributes(root,result);
        
        // Starting at 1 skips the root, whose attributes were already stored with putValue instead
        // of in the table.
        for (int index_node = 1; index_node < nodeCount;index_node++){
            Element elem = (Element)nodeList.item(index_node);    
            if(elem.hasAttributes()){
                // 取出属性
                NamedNodeMap attributes = elem.getAttributes();
                int countAttr = attributes.getLength();
                for(int index_attr=0;index_attr<countAttr;index_attr++){
                    Attr attr = (Attr)attributes.item(index_attr);
                    // Attribute names and tag names share one table, and Hashtable.put replaces an
                    // earlier entry, so two <title> leaves keep only the later text.
                    arrays.put(attr.getName(),new String[]{attr.getValue()});
                }
            }
            //文本保存
            String text = getLeafText(elem);
            if(text!=null) arrays.put(elem.getTagName(),new String[]{text});
        }
        
        result.arrays = arrays; 
        // The whole document becomes one row, and columnCount is the number of distinct keys left
        // in the table.
        result.itemCount = 1;
        result.columnCount = arrays.size();
        
        return result;
    }
    
    /**
     * @function private static void copyAttributes (Element,StuffBaseNewsStruct)
     * @param elem:xml根节点,result:存储数据的结构体实例
     * @return 从元素节点中拷贝属性
     */
    private static void copyAttributes(Element elem,StuffBaseNewsStruct result){
    	if(PatchProxy.proxy(new Object[]{elem,result}, null, changeQuickRedirect, true, 105696, new Class[]{Element.class,StuffBaseNewsStruct.class}, Void.TYPE).isSupported){
	        return;
	    }
        // An element without attributes adds nothing.
        if(elem.hasAttributes() == false) return;
        NamedNodeMap attributes= elem.getAttributes();
        int count = attributes.getLength();
        for (int i = 0; i < count; i++) {
            Attr attr = (Attr) attributes.item(i);
            result.putValue(attr.getName(), attr.getValue());
        }
    }
    
    /**
     * Only element nodes are counted; text, comment and other nodes are ignored.
     */
    private static int countElements(NodeList children){
        int count = 0;
        for(int i=0;i<children.getLength();i++){
            if(children.item(i).getNodeType() == Node.ELEMENT_NODE) count++;
        }
        return count;
    }

    /**
     * @function private static void copyChildTexts(NodeList, StuffBaseNewsStruct, String, int)
     * @param children:所有子节点链表,result:存储数据的结构体实例,parentName:父节点名称,count:元素数量
     * @return 从元素的所有子节点中拷贝count个文本
     */
    private static void copyChildTexts(NodeList children,StuffBaseNewsStruct result, String parentName,int count){
    	if(PatchProxy.proxy(new Object[]{children,result,parentName,count}, null, changeQuickRedirect, true, 105697, new Class[]{NodeList.class,StuffBaseNewsStruct.class,String.class,int.class}, Void.TYPE).isSupported){
	        return;
	    }
        int childNum = children.getLength();
        int current = 0;
        // The loop ends once count texts are copied or the children run out.
        for(int i=0;i<childNum&&current<count;i++){
            Node  node = children.item(i);
            if(node.getNodeType() == Node.ELEMENT_NODE){   
                // Elements named parentName are skipped, and elements without leaf text add
                // nothing and use none of count. Example: <title>A</title><item/><item/> with
                // parentName item and count 1 copies title only.
                if(!parentName.equals(node.getNodeName())){
                   Element elem = (Element)node;
                   String text = getLeafText(elem);
                   if(text != null){
                       result.putValue(elem.getTagName(), text);
                       current++;
                   }
                }
           }
        }
    }
    
    /**
     * @function private static void fillRow(Element, StuffLevelOneNewsStruct, int)
     * @param elem:xml根节点,result:存储数据的结构体实例,index:行数
     * @return 解析构建一级资讯数据中的一行
     */
    private static void fillRow(Element elem, StuffLevelOneNewsStruct result, int index){
    	if(PatchProxy.proxy(new Object[]{elem,result,index}, null, changeQuickRedirect, true, 105699, new Class[]{Element.class,StuffLevelOneNewsStruct.class,int.class}, Void.TYPE).isSupported){
	        return;
	    }
    	/* 元素中所有包含的属性 */
        NamedNodeMap attributes = elem.getAttributes();
        /* 元素中所有包含的子元素 */
        NodeList nodeList = elem.getElementsByTagName("*");
        /* 获取属性数量和子元素数量并保存 */
        int countAttr = attributes.getLength();
        // countNode covers all descendants, not just children, so nested elements become columns
        // too, with null text when they are not leaves.
        int countNode = nodeList.getLength();
        
        /* 用于第一次的存储,以后存储到Hashtable中 */
        String[] node = null;
        String[] vaule = null;
        
        if(index==0){
            // getElementsByTagName("*") on an element lists its descendants only, so every
            // attribute and every listed node becomes a column. For example, 2 attributes and 4
            // listed nodes give 6 columns.
            int columnCount = countAttr + countNode;            
            result.columnCount = columnCount;
            result.arrays = new Hashtable<String, String[]>(columnCount);
            // node and vaule hold row 0's column names and values until the arrays are built at
            // the end.
            node = new String[columnCount];
            vaule = new String[columnCount];     
        }
        
        Hashtable<String, String[]> arrays = result.arrays;
        
        /* 属性 */
        for(int i_attr=0;i_attr<countAttr;i_attr++){
            Attr attr = (Attr)attributes.item(i_attr);
            String name = attr.getName();
            String text = attr.getValue();
            // node is non-null only while filling row 0.
            if(node!=null){
                node[i_attr] = name;
                vaule[i_attr] = text;
            }else{
                // Rows after the first look up columns by name and expect the same layout as row
                // 0. A name missing from row 0 is skipped, and an index at or beyond itemCount
                // overflows the array.
                String[] col = arrays.get(name);
                if(col != null) col[index] = text;
            }
            
        } 
        /* 子元素存放在属性之后 */
        int i_node = countAttr;
        // Child columns follow the attribute columns, starting at index countAttr.
        for(int countChild=0;countChild<countNode;countChild++){
        	 Element child = (Element)nodeList.item(countChild);  
        	 String text = getLeafText(child);
        	 String name = child.getTagName();
        	 if(node!=null){
                 node[i_node] = name;
                 vaule[i_node] = text;
             }else{
                 String[] col = arrays.get(name);
                 if(col != null) col[index] = text;
             }
        	 i_node++;
         }
        
        /* 全部创建好数组对象并赋值 */
        if(node!=null){
            // Each column gets an array of itemCount slots with row 0 in slot 0; a repeated name
            // replaces the earlier column, so the table can hold fewer entries than columnCount.
            for(int i=0;i<node.length;i++){
                String[] col = new String[result.itemCount];
                col[0] = vaule[i];
                arrays.put(node[i],col );
            }
        }
    }
	/* 记录重复出现的标签名及其父节点名 */
	public static class TagHolder{
	    public static ChangeQuickRedirect changeQuickRedirect;
	    /**
	     * Tag name that was repeated among siblings, or that was picked by findTagHolders.
	     */
	    private String tagName;
	    /**
	     * Tag name of the element holding those siblings.
	     */
	    private String parentName;
	    private TagHolder(String name, String pName){
	        tagName = name;
	        parentName = pName;
	    }
	}
    
    /**
     * The root counts as level 1, so at most four nested element levels are accepted.
     */
    private static final int MAX_TAG_DEPTH = 4;
}
