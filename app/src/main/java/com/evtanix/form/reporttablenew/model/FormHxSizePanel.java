/*
 * Models a container panel whose body holds nested object elements. parseBody creates each child
 * with parseObject, sets up tab controls, stores the child in the ordered children map under its
 * name and lets it parse its own body. gridName reaches tab-control children only at parse time,
 * so it must be set before parseBody. hasTabControl and isFirstGrid inspect the resulting
 * children.
 */
package com.evtanix.form.reporttablenew.model;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FormHxSizePanel extends FormBaseObject {
    /**
     * Package-private; the map keeps children in insertion order, which isFirstGrid relies on.
     */
    FormHxSizePanel() {
        children = new LinkedHashMap<String, FormBaseObject>();
    }

    private String gridName;

    @Override
    public boolean parseBody(XmlPullParser parser) {
        try {
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    if (name.equals("object")) {
                        FormBaseObject object = parseObject(parser);
                        if (object != null) {

                            if (object instanceof FormTabControl) {
                                FormTabControl control = (FormTabControl) object;
                                // Set before the child's parseBody runs, so the child is already
                                // marked sub and holds the grid name while it parses its body.
                                control.setSub(true);
                                if (gridName!=null){
                                    control.setGridName(gridName);
                                }
                            }
                            // A later child with the same name replaces the earlier value but
                            // keeps the earlier position in the LinkedHashMap.
                            children.put(object.getName(),object);
                            object.parseBody(parser);
                        }
                    } else if(parser.getName().equals("title")){
                        title = parser.nextText();
                    }

                }

                String name = parser.getName();
                if (name != null && name.equals("object")
                        && parser.getDepth() == depth) {
                    break;
                }
                eventType = parser.next();

            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            // Here a read error makes the method return false, unlike FormFilter's parser.
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


    @Override
    public List<FormBaseObject> findChildren(String classStr) {
        return null;
    }


    public String getGridName() {
        return gridName;
    }



    /**
     * @return 是否包含FormTabControl子控件
     */
    public boolean hasTabControl() {
        boolean ret = false;
        for (Map.Entry<String, FormBaseObject> entry : children.entrySet()) {
            final FormBaseObject value = entry.getValue();
            if (value != null) {
                if (value instanceof FormTabControl) {
                    ret = true;
                    break;
                }
            }
        }

        return ret;
    }


    /**
     * @return 第一个子控件是否为FormGrid
     */
    public boolean isFirstGrid() {
        boolean ret = false;
        if (children != null) {
            for (Map.Entry<String, FormBaseObject> entry : children.entrySet()) {
                // Only the first entry in insertion order is checked; an empty map gives false.
                FormBaseObject value = (FormBaseObject) entry.getValue();
                if (value instanceof  FormGrid){
                    ret = true;
                }
                break;
            }
        }
        return ret;
    }

    /**
     * 设置grid name
     */
    public void setGridName(String gridName) {
        this.gridName = gridName;
    }
}
