/*
 * Turns an XML news feed into one of three struct shapes, chosen by the shape of its tree. The
 * public stream methods pass the stream to a supplied NewsDataBaseProcessor or to parseXml, which
 * builds a DOM and hands a non-empty root to buildNewsStruct. That method measures the depth,
 * finds repeated sibling tags, and then picks a flat, one-level (rows under one holder) or
 * two-level (groups of rows) builder by how many tag pairs were found. The builders share one tag
 * vector and read it from its end, filling struct values, columns and children through
 * copyAttributes, copyTextChildren, getTextValue and fillRow. Every method first asks PatchProxy,
 * through the shared changeQuickRedirect field, for a replacement result, and returns that result
 * instead of running its own body when the proxy reports isSupported.
 */
package com.evtanix.ifind.tool.news;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HexinUtils;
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

public final class NewsDataProcessor
{
	/**
	 * Shared lookup handle passed to PatchProxy.proxy by every method here, each with its own
	 * numeric id; when the proxy reports isSupported, the method returns the proxy's result and
	 * skips its own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Deepest element level accepted: the root counts as level 1, so any element at level 5 makes
	 * the tree rejected.
	 */
	private static final int MAX_DEPTH = 4;

	/**
	 * Pairs a repeated tag name with the tag of the element holding the repeats;
	 * buildLevelOneStruct reads both names, and buildLevelTwoStruct reads only the tag name.
	 */
	public static class TagHolder
	{
		public static ChangeQuickRedirect changeQuickRedirect;
		private String tagName;
		private String parentTagName;

		private TagHolder(String tagName, String parentTagName)
		{
			this.tagName = tagName;
			this.parentTagName = parentTagName;
		}
	}

	/**
	 * Only static methods are offered, so no instance is ever made.
	 */
	private NewsDataProcessor()
	{
	}

	/**
	 * Fallback search, used when measureDepth found no adjacent repeated siblings. It walks down
	 * while counting level toward 1 and records the first element reached at level 1 that has two
	 * or more child nodes, text nodes included, together with its parent's tag. For example, with
	 * depth 3 the root is passed level 2, so each element child of the root is checked at level 1.
	 * The loop stops at the first hit because tags is empty on entry and grows only here.
	 */
	private static void collectTags(Element element, String parentTagName, int level, Vector<NewsDataProcessor.TagHolder> tags)
	{
		Object[] args = new Object[]{element, parentTagName, new Integer(level), tags};
		ChangeQuickRedirect redirect = changeQuickRedirect;
		Class[] types = new Class[]{Element.class, String.class, Integer.TYPE, Vector.class};
		if(PatchProxy.proxy(args, (Object)null, redirect, true, 85298, types, Void.TYPE).isSupported)
		{
			;
		}
		else if(element.hasChildNodes())
		{
			// An element at level 1 with fewer than two child nodes falls through to the loop, and
			// its subtree is searched at levels 0 and below, where nothing is ever recorded.
			if(level == 1 && element.hasChildNodes() && element.getChildNodes().getLength() >= 2)
			{
				tags.addElement(new NewsDataProcessor.TagHolder(element.getTagName(), parentTagName));
			}
			else
			{
				NodeList children = element.getChildNodes();
				int count = children.getLength();

				for(int i = 0; i < count; ++i)
				{
					Node child = children.item(i);
					// Type 1 is an element node; text and other node types are skipped.
					if(child.getNodeType() == 1)
					{
						collectTags((Element)child, element.getTagName(), level - 1, tags);
						if(tags.size() > 0)
						{
							break;
						}
					}
				}
			}
		}
	}

	// Returns the text of an element whose only content is a text or CDATA node, else null.
	private static String getTextValue(Element element)
	{
		Object[] args = new Object[]{element};
		ChangeQuickRedirect redirect = changeQuickRedirect;
		Class[] types = new Class[]{Element.class};
		PatchProxyResult patchResult = PatchProxy.proxy(args, (Object)null, redirect, true, 85305, types, String.class);
		if(patchResult.isSupported)
		{
			return (String)patchResult.result;
		}
		else
		{
			String text = null;
			NodeList children = element.getChildNodes();
			int count = children.getLength();
			if(count == 1 || count == 2)
			{
				// Only the first child is examined; a second node is allowed but ignored.
				Node first = children.item(0);
				if(!first.hasChildNodes())
				{
					short nodeType = first.getNodeType();
					// Types 3 and 4 are text and CDATA; a CDATA section is a Text subtype, so the
					// cast holds for both.
					if(nodeType == 3 || nodeType == 4)
					{
						text = ((Text)first).getData();
					}
				}
			}

			return text;
		}
	}

	// Returns the nesting depth (-1 when deeper than four levels) and records the first tag repeated among siblings.
	private static int measureDepth(Element element, int level, Vector<NewsDataProcessor.TagHolder> tags)
	{
		Object[] args = new Object[]{element, new Integer(level), tags};
		ChangeQuickRedirect redirect = changeQuickRedirect;
		Class[] types = new Class[]{Element.class, Integer.TYPE, Vector.class};
		PatchProxyResult patchResult = PatchProxy.proxy(args, (Object)null, redirect, true, 85299, types, Integer.TYPE);
		if(patchResult.isSupported)
		{
			return ((Integer)patchResult.result).intValue();
		}
		else if(level > 4)
		{
			return -1;
		}
		else if(element.hasChildNodes())
		{
			String tagName = element.getTagName();
			NodeList children = element.getChildNodes();
			int count = children.getLength();
			int depth = level;
			String previousName = null;

			for(int i = 0; i < count; ++i)
			{
				Node child = children.item(i);
				if(child.getNodeType() == 1)
				{
					Element childElement = (Element)child;
					String childTagName = childElement.getTagName();
					// Only element siblings update previousName, so text between two same-named
					// elements still counts as adjacent, while a different tag in between resets
					// the match.
					if(childTagName.equals(previousName))
					{
						tags.addElement(new NewsDataProcessor.TagHolder(childTagName, tagName));
						// Returns at once: later siblings of the repeated pair are not measured,
						// so depth reflects only the elements before the repeat.
						return depth;
					}

					previousName = childElement.getNodeName();
					int childDepth = measureDepth(childElement, level + 1, tags);
					// -1 is passed straight up so that one over-deep branch rejects the whole
					// tree.
					if(childDepth == -1)
					{
						return -1;
					}

					depth = Math.max(depth, childDepth);
				}
			}

			return depth;
		}
		else
		{
			// A childless element reports its own level as its depth.
			return level;
		}
	}

	/**
	 * Builds a table of rows from the last TagHolder: rowTag names the repeated element and
	 * parentTag the element holding the repeats. fillRow supplies the column values, while
	 * attributes and text-only extra children of the holder and of the given element become plain
	 * values.
	 */
	private static StuffLevelOneNewsStruct buildLevelOneStruct(Element element, Vector<NewsDataProcessor.TagHolder> tags)
	{
		Object[] args = new Object[]{element, tags};
		ChangeQuickRedirect redirect = changeQuickRedirect;
		Class[] types = new Class[]{Element.class, Vector.class};
		// the row container counts as a single child unless the rows sit directly under the element
		int directRowCount = 1;
		PatchProxyResult patchResult = PatchProxy.proxy(args, (Object)null, redirect, true, 85301, types, StuffLevelOneNewsStruct.class);
		if(patchResult.isSupported)
		{
			return (StuffLevelOneNewsStruct)patchResult.result;
		}
		else if(!element.hasChildNodes())
		{
			return null;
		}
		else
		{
			// The last holder is read without being removed, so each group in buildLevelTwoStruct
			// reuses the same holder.
			NewsDataProcessor.TagHolder holder = tags.lastElement();
			String rowTag = holder.tagName;
			String parentTag = holder.parentTagName;
			StuffLevelOneNewsStruct struct = new StuffLevelOneNewsStruct();
			NodeList rows;
			// When the given element itself holds the rows, getElementsByTagName returns every
			// descendant with rowTag, not only direct children.
			if(parentTag.equals(element.getTagName()))
			{
				rows = element.getElementsByTagName(rowTag);
				directRowCount = rows.getLength();
			}
			else
			{
				// Otherwise the first descendant named parentTag serves as the container; without
				// one, the element yields null.
				Element container = (Element)element.getElementsByTagName(parentTag).item(0);
				if(container == null)
				{
					return null;
				}

				rows = container.getElementsByTagName(rowTag);
				copyAttributes(container, struct);
				NodeList containerChildren = container.getChildNodes();
				// Each element is taken to come with one text node, so halving what is left after
				// the rows estimates the other elements; for example, 11 nodes with 3 rows give
				// (11 - 6) / 2 = 2 extra children to copy.
				int containerExtraCount = (containerChildren.getLength() - rows.getLength() * 2) / 2;
				if(containerExtraCount > 0)
				{
					copyTextChildren(containerChildren, struct, rowTag, containerExtraCount);
				}
			}

			int rowCount = rows.getLength();
			// itemCount must be set before fillRow, since row 0 sizes every column array by it.
			struct.itemCount = rowCount;

			for(int row = 0; row < rowCount; ++row)
			{
				fillRow((Element)rows.item(row), struct, row);
			}

			copyAttributes(element, struct);
			NodeList children = element.getChildNodes();
			// directRowCount stays 1 when the rows sit in a container, so the container is
			// discounted like one row; for example, 5 child nodes give (5 - 2) / 2 = 1.
			int extraCount = (children.getLength() - directRowCount * 2) / 2;
			if(extraCount > 0)
			{
				copyTextChildren(children, struct, parentTag, extraCount);
			}

			return struct;
		}
	}

	/**
	 * Builds one level-one struct per group element. measureDepth records nested repeats before
	 * outer ones, so for root > group, group, each holding item, item, the vector is [(item,
	 * group), (group, root)]. The last holder names the groups, and the item holder is left for
	 * buildLevelOneStruct.
	 */
	private static StuffLevelTwoNewsStruct buildLevelTwoStruct(Element element, Vector<NewsDataProcessor.TagHolder> tags)
	{
		Object[] args = new Object[]{element, tags};
		ChangeQuickRedirect redirect = changeQuickRedirect;
		Class[] types = new Class[]{Element.class, Vector.class};
		PatchProxyResult patchResult = PatchProxy.proxy(args, (Object)null, redirect, true, 85302, types, StuffLevelTwoNewsStruct.class);
		if(patchResult.isSupported)
		{
			return (StuffLevelTwoNewsStruct)patchResult.result;
		}
		else
		{
			NewsDataProcessor.TagHolder holder = tags.lastElement();
			// The holder must be removed before the loop so that buildLevelOneStruct sees the
			// inner holder as the last one.
			tags.removeElement(holder);
			String groupTag = holder.tagName;
			StuffLevelTwoNewsStruct struct = new StuffLevelTwoNewsStruct();
			NodeList groups = element.getElementsByTagName(groupTag);
			int groupCount = groups.getLength();
			// With no groups, children is never set.
			if(groupCount > 0)
			{
				Vector<StuffLevelOneNewsStruct> children = new Vector<>(groupCount);

				for(int i = 0; i < groupCount; ++i)
				{
					StuffLevelOneNewsStruct child = buildLevelOneStruct((Element)groups.item(i), tags);
					// Groups that yield null are left out, so children can be shorter than
					// groupCount.
					if(child != null)
					{
						children.addElement(child);
					}
				}

				struct.children = children;
			}

			copyAttributes(element, struct);
			NodeList childNodes = element.getChildNodes();
			// Extra elements are estimated as in buildLevelOneStruct, counting two nodes per
			// group.
			int extraCount = (childNodes.getLength() - groupCount * 2) / 2;
			if(extraCount > 0)
			{
				copyTextChildren(childNodes, struct, groupTag, extraCount);
			}

			return struct;
		}
	}

	/**
	 * Used when no repeated tag exists: the whole document becomes a single row whose columns are
	 * every attribute and every text-only element, each stored as a one-element array.
	 */
	private static StuffLevelOneNewsStruct buildFlatStruct(Element root, Document document)
	{
		ChangeQuickRedirect redirect = changeQuickRedirect;
		Class[] types = new Class[]{Element.class, Document.class};
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{root, document}, (Object)null, redirect, true, 85300, types, StuffLevelOneNewsStruct.class);
		if(patchResult.isSupported)
		{
			return (StuffLevelOneNewsStruct)patchResult.result;
		}
		else
		{
			NodeList elements = document.getElementsByTagName("*");
			int count = elements.getLength();
			if(count == 0)
			{
				return null;
			}
			else
			{
				StuffLevelOneNewsStruct struct = new StuffLevelOneNewsStruct();
				Hashtable columns = new Hashtable<>(count);

				// Index 0 of the document-order list is the root itself and is skipped here; the
				// root's attributes become plain values through copyAttributes.
				for(int i = 1; i < count; ++i)
				{
					Element current = (Element)elements.item(i);
					if(current.hasAttributes())
					{
						NamedNodeMap attributes = current.getAttributes();
						int attributeCount = attributes.getLength();

						for(int j = 0; j < attributeCount; ++j)
						{
							Attr attr = (Attr)attributes.item(j);
							// A later attribute or element of the same name replaces the earlier
							// column, so columnCount counts distinct names.
							columns.put(attr.getName(), new String[]{attr.getValue()});
						}
					}

					String text = getTextValue(current);
					if(text != null)
					{
						columns.put(current.getTagName(), new String[]{text});
					}
				}

				copyAttributes(root, struct);
				struct.columns = columns;
				struct.itemCount = 1;
				struct.columnCount = columns.size();
				return struct;
			}
		}
	}

	/**
	 * Classifies the tree and dispatches to a builder; it returns null when depth is -1 or when
	 * more than two holders were found.
	 */
	private static StuffBaseNewsStruct buildNewsStruct(Element root, Document document)
	{
		Object[] args = new Object[]{root, document};
		ChangeQuickRedirect redirect = changeQuickRedirect;
		Class[] types = new Class[]{Element.class, Document.class};
		PatchProxyResult patchResult = PatchProxy.proxy(args, (Object)null, redirect, true, 85297, types, StuffBaseNewsStruct.class);
		if(patchResult.isSupported)
		{
			return (StuffBaseNewsStruct)patchResult.result;
		}
		else
		{
			Vector<NewsDataProcessor.TagHolder> tags = new Vector<>(2);
			int depth = measureDepth(root, 1, tags);
			StuffBaseNewsStruct struct = null;
			if(depth > 0 && depth <= 4)
			{
				// Depth is at least 3 here, so the root is passed level 2 or more and is never
				// itself recorded; every holder added this way has a non-null parent name.
				if(tags.size() == 0 && depth >= 3)
				{
					collectTags(root, (String)null, depth - 1, tags);
				}

				switch(tags.size())
				{
					case 0:
						struct = buildFlatStruct(root, document);
						break;
					case 1:
						struct = buildLevelOneStruct(root, tags);
						break;
					case 2:
						struct = buildLevelTwoStruct(root, tags);
				}

				if(struct != null)
				{
					// The root's tag name is stored under the elemRoot key in every struct that
					// gets built.
					struct.putValue("elemRoot", root.getNodeName());
				}
			}

			return struct;
		}
	}

	/**
	 * Stores each attribute of the element as a name-value pair through putValue; an element
	 * without attributes adds nothing.
	 */
	private static void copyAttributes(Element element, StuffBaseNewsStruct struct)
	{
		Object[] args = new Object[]{element, struct};
		ChangeQuickRedirect redirect = changeQuickRedirect;
		Class[] types = new Class[]{Element.class, StuffBaseNewsStruct.class};
		if(PatchProxy.proxy(args, (Object)null, redirect, true, 85303, types, Void.TYPE).isSupported)
		{
			;
		}
		else if(element.hasAttributes())
		{
			NamedNodeMap attributes = element.getAttributes();
			int count = attributes.getLength();

			for(int i = 0; i < count; ++i)
			{
				Attr attr = (Attr)attributes.item(i);
				struct.putValue(attr.getName(), attr.getValue());
			}

		}
	}

	// Copies up to maxCount text-only child elements, skipping those named skipTag.
	private static void copyTextChildren(NodeList nodes, StuffBaseNewsStruct struct, String skipTag, int maxCount)
	{
		Object[] args = new Object[]{nodes, struct, skipTag, new Integer(maxCount)};
		ChangeQuickRedirect redirect = changeQuickRedirect;
		Class[] types = new Class[]{NodeList.class, StuffBaseNewsStruct.class, String.class, Integer.TYPE};
		if(PatchProxy.proxy(args, (Object)null, redirect, true, 85304, types, Void.TYPE).isSupported)
		{
			;
		}
		else
		{
			int length = nodes.getLength();
			int copied = 0;

			for(int i = 0; i < length && copied < maxCount; ++i)
			{
				Node node = nodes.item(i);
				// Elements whose content is not a single text or CDATA node get null from
				// getTextValue and do not count toward maxCount.
				if(node.getNodeType() == 1 && !skipTag.equals(node.getNodeName()))
				{
					Element element = (Element)node;
					String text = getTextValue(element);
					if(text != null)
					{
						struct.putValue(element.getTagName(), text);
						++copied;
					}
				}
			}

		}
	}

	// The first row creates the columns; later rows fill their slot in each column.
	private static void fillRow(Element element, StuffLevelOneNewsStruct struct, int row)
	{
		Object[] args = new Object[]{element, struct, new Integer(row)};
		ChangeQuickRedirect redirect = changeQuickRedirect;
		Class[] types = new Class[]{Element.class, StuffLevelOneNewsStruct.class, Integer.TYPE};
		if(PatchProxy.proxy(args, (Object)null, redirect, true, 85306, types, Void.TYPE).isSupported)
		{
			;
		}
		else
		{
			NamedNodeMap attributes = element.getAttributes();
			// Descendants at any depth, not only direct children, become columns, placed in
			// document order after the attributes.
			NodeList descendants = element.getElementsByTagName("*");
			int attributeCount = attributes.getLength();
			int descendantCount = descendants.getLength();
			String[] names = null;
			String[] values;
			if(row == 0)
			{
				// Every attribute and every descendant becomes a column. For example, 2
				// attributes and 4 descendants give 6 columns.
				int columnCount = attributeCount + descendantCount;
				struct.columnCount = columnCount;
				struct.columns = new Hashtable<>(columnCount);
				names = new String[columnCount];
				values = new String[columnCount];
			}
			else
			{
				values = null;
			}

			// For rows after 0, each attribute and descendant name is looked up among the columns
			// made from row 0, and its slot at index row is set.
			Hashtable columns = struct.columns;

			for(int i = 0; i < attributeCount; ++i)
			{
				Attr attr = (Attr)attributes.item(i);
				String name = attr.getName();
				String value = attr.getValue();
				if(names != null)
				{
					names[i] = name;
					values[i] = value;
				}
				else
				{
					((String[])columns.get(name))[row] = value;
				}
			}

			int column = attributeCount;

			for(int i = 0; i < descendantCount; ++i)
			{
				Element descendant = (Element)descendants.item(i);
				String text = getTextValue(descendant);
				String tagName = descendant.getTagName();
				if(names != null)
				{
					names[column] = tagName;
					values[column] = text;
				}
				else
				{
					((String[])columns.get(tagName))[row] = text;
				}

				++column;
			}

			if(names != null)
			{
				for(int i = 0; i < names.length; ++i)
				{
					// Each array has one slot per row, itemCount long; the slots for later rows
					// stay null until those rows run.
					String[] columnValues = new String[struct.itemCount];
					columnValues[0] = values[i];
					columns.put(names[i], columnValues);
				}

			}
		}
	}

	/**
	 * Parses a whole stream into a struct, through the processor's parseNews when a processor is
	 * given and through parseXml otherwise. Any exception is logged and yields null. A null stream
	 * returns null at once, and any other stream is closed before returning.
	 */
	public static StuffBaseNewsStruct parseStream(InputStream in, NewsDataBaseProcessor processor)
	{
		ChangeQuickRedirect redirect = changeQuickRedirect;
		Class[] types = new Class[]{InputStream.class, NewsDataBaseProcessor.class};
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{in, processor}, (Object)null, redirect, true, 85295, types, StuffBaseNewsStruct.class);
		if(patchResult.isSupported)
		{
			return (StuffBaseNewsStruct)patchResult.result;
		}
		else if(in == null)
		{
			if(in != null)
			{
				try
				{
					in.close();
				}
				catch(IOException e)
				{
					;
				}
			}

			return null;
		}
		else
		{
			StuffBaseNewsStruct struct = null;
			try
			{
				// A null charset lets the XML parser take the encoding from the stream itself.
				struct = processor != null ? processor.parseNews(in) : parseXml((Charset)null, in);
			}
			catch(Exception e)
			{
				Log.d("AM_NEWS", "NewsDataProcessor_stuffNews:" + e);
				e.printStackTrace();
			}
			finally
			{
				// Closing here covers the processor path as well; a failure to close is ignored.
				try
				{
					in.close();
				}
				catch(IOException e)
				{
					;
				}
			}

			return struct;
		}
	}

	/**
	 * Follows the same flow as parseStream but hands filePath and cacheFileName to the processor's
	 * parseCachedNews; without a processor, those two are ignored and parseXml runs.
	 */
	public static StuffBaseNewsStruct parseStreamCached(InputStream in, NewsDataBaseProcessor processor, String filePath, String cacheFileName)
	{
		ChangeQuickRedirect redirect = changeQuickRedirect;
		Class[] types = new Class[]{InputStream.class, NewsDataBaseProcessor.class, String.class, String.class};
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{in, processor, filePath, cacheFileName}, (Object)null, redirect, true, 85296, types, StuffBaseNewsStruct.class);
		if(patchResult.isSupported)
		{
			return (StuffBaseNewsStruct)patchResult.result;
		}
		else if(in == null)
		{
			if(in != null)
			{
				try
				{
					in.close();
				}
				catch(IOException e)
				{
					;
				}
			}

			return null;
		}
		else
		{
			StuffBaseNewsStruct struct = null;
			try
			{
				struct = processor != null ? processor.parseCachedNews(in, filePath, cacheFileName) : parseXml((Charset)null, in);
			}
			catch(Exception e)
			{
				Log.d("AM_NEWS", "NewsDataProcessor_stuffNews:Exception=" + e.getMessage());
				e.printStackTrace();
			}
			finally
			{
				try
				{
					in.close();
				}
				catch(IOException e)
				{
					;
				}
			}

			return struct;
		}
	}

	/**
	 * Builds a DOM from the stream and passes a root that has child nodes to buildNewsStruct.
	 * Parser-configuration, SAX and I/O errors are logged and yield null; other runtime exceptions
	 * pass to the caller after the finally block closes the stream.
	 */
	public static StuffBaseNewsStruct parseXml(Charset charset, InputStream in)
	{
		ChangeQuickRedirect redirect = changeQuickRedirect;
		Class[] types = new Class[]{Charset.class, InputStream.class};
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{charset, in}, (Object)null, redirect, true, 85294, types, StuffBaseNewsStruct.class);
		if(patchResult.isSupported)
		{
			return (StuffBaseNewsStruct)patchResult.result;
		}
		else
		{
			StuffBaseNewsStruct struct = null;
			try
			{
				if(in == null)
				{
					Log.d("AM_NEWS", "NewsDataProcessor_stuffNews:in=null");
					return null;
				}
				else
				{
					DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
					// refuse external entities where the parser supports these features
					try
					{
						factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
						factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					}
					catch(ParserConfigurationException ignored)
					{
						;
					}
					DocumentBuilder builder = factory.newDocumentBuilder();
					Document document;
					// A given charset overrides the encoding that the parser would otherwise take
					// from the document.
					if(charset != null)
					{
						InputSource source = new InputSource(in);
						source.setEncoding(charset.name());
						document = builder.parse(source);
					}
					else
					{
						document = builder.parse(in);
					}

					Element root = document.getDocumentElement();
					// A missing or empty root yields null without classification.
					if(root != null && root.hasChildNodes())
					{
						struct = buildNewsStruct(root, document);
					}
					else
					{
						Log.d("AM_NEWS", "NewsDataProcessor_stuffNews:root=" + root);
					}
				}
			}
			catch(ParserConfigurationException e)
			{
				// Only configuration failures are also posted as an error event.
				HexinUtils.postErrorEvent("NewsDataProcessor_stuffNews:ParserConfigurationException=" + e);
				Log.d("AM_NEWS", "NewsDataProcessor_stuffNews:ParserConfigurationException=" + e);
			}
			catch(SAXException e)
			{
				Log.d("AM_NEWS", "NewsDataProcessor_stuffNews:SAXException=" + e);
				e.printStackTrace();
			}
			catch(IOException e)
			{
				Log.d("AM_NEWS", "NewsDataProcessor_stuffNews:IOException=" + e);
				e.printStackTrace();
			}
			finally
			{
				// The finally block runs on every path, including the early null return, where
				// this check skips the close.
				if(in != null)
				{
					try
					{
						in.close();
					}
					catch(IOException e)
					{
						;
					}
				}

			}

			return struct;
		}
	}
}
