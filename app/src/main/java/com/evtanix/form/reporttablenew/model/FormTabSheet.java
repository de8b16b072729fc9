/*
 * Parses one tab sheet's XML body and sorts its child objects into the sheet's children map and
 * into a list of label groups. An object that carries row info joins a label group: consecutive
 * objects on the same row share one FormLabel, which is either the object itself or a generated
 * label that wraps it. An object without row info goes into the children map, unless it is a
 * filter and a label already exists, in which case it goes into the most recent label. The
 * filterVisible flag comes from a tabsheet_visible element or from setFilterVisible and is applied
 * to those labels and filters. The has* queries then inspect the children and labels that were
 * built to report what kind of content the sheet holds.
 */
package com.evtanix.form.reporttablenew.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FormTabSheet extends FormBaseObject {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The parent tab control sets this before parsing, and it is copied onto charts that have no
     * row info.
     */
    private String gridName;
    /**
     * Set by the parent tab control before parsing, and copied onto charts that have no row info.
     */
    private String groupName;
    private boolean sub;
    /**
     * Label groups in document order. This stays null until the first labelled or row-carrying
     * object, so getLabels can return null.
     */
    private Vector<FormLabel> labels = null;
    /**
     * Defaults to true. It is read each time a child is attached, so a tabsheet_visible element
     * affects only the children parsed after it.
     */
    private boolean filterVisible = true;
    /**
     * Row number of the most recent row-carrying object. It starts at -1, so the first such object
     * opens a new group unless its row is itself -1.
     */
    private int lastGroupIndex = -1;
    /**
     * Set when parseObject returns null for an object tag.
     */
    private boolean missingChild = false;

    
    FormTabSheet() {
        children = new LinkedHashMap<String, FormBaseObject>();
    }

    @Override
    public boolean parseBody(XmlPullParser parser) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parser}, this, changeQuickRedirect, false, 51854, new Class[]{XmlPullParser.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Local to this call; it holds the name of the latest grid, so a size panel that appears
        // before any grid gets no grid name.
        String lastGridIndex = null;
        try {
            int next = parser.getEventType();
            while (next != XmlPullParser.END_DOCUMENT) {
                if (next == 2) {
                    if (parser.getName().equals("object")) {
                        FormBaseObject newObject = FormBaseObject.parseObject(parser);
                        if (newObject != null) {
                            String rowIndex = newObject.getRowInfo();
                            if (rowIndex != null) {
                                if (this.labels == null) {
                                    this.labels = new Vector<>();
                                }
                                // The row info must be an integer string. A non-numeric value
                                // throws NumberFormatException, which neither catch below handles.
                                int labelrow = Integer.parseInt(rowIndex);
                                // Only the previous row is compared. For example, rows 3, 3, 5 put
                                // the first two objects in one label and the third in a new label,
                                // while rows 3, 5, 3 give three separate labels.
                                if (this.lastGroupIndex == labelrow) {
                                    // The labels list cannot be empty here, because lastGroupIndex
                                    // changes only in the branch that also adds a label.
                                    FormLabel formLabel = this.labels.get(this.labels.size() - 1);
                                    formLabel.getChildren().put(newObject.getName(), newObject);
                                    if (newObject instanceof FormFilter) {
                                        ((FormFilter) newObject).setFilterVisible(this.filterVisible);
                                        newObject.setVisible(this.filterVisible);
                                    }
                                    // The row count and row are set to 1 for every member and are
                                    // not accumulated.
                                    formLabel.setRowCount(1);
                                    newObject.setRow(1);
                                } else {
                                    this.lastGroupIndex = labelrow;
                                    newObject.setVisible(this.filterVisible);
                                    if (newObject instanceof FormLabel) {
                                        newObject.setRow(1);
                                        ((FormLabel) newObject).setRowCount(1);
                                        ((FormLabel) newObject).setFilterVisible(this.filterVisible);
                                        this.labels.add((FormLabel) newObject);
                                        // A label that carries row info is stored both in labels
                                        // and in the sheet's children.
                                        this.children.put(newObject.getName(), newObject);
                                    } else {
                                        // A non-label object that starts a row is wrapped in a
                                        // generated label. The shared static counter is
                                        // incremented first, so the name uses the new count.
                                        FormLabel newFormLabel = new FormLabel();
                                        FormLabel.labelCount++;
                                        newFormLabel.setName(FormLabel.labelPrefix + FormLabel.labelCount);
                                        newFormLabel.setFilterVisible(this.filterVisible);
                                        newFormLabel.setVisible(this.filterVisible);
                                        newFormLabel.setRowCount(1);
                                        newFormLabel.setRow(1);
                                        newFormLabel.setRowInfo(newObject.getRowInfo());
                                        newFormLabel.getChildren().put(newObject.getName(), newObject);
                                        newObject.setRow(1);
                                        this.labels.add(newFormLabel);
                                        // Only the generated label enters the sheet's children;
                                        // the wrapped object lives in the label's children.
                                        this.children.put(newFormLabel.getName(), newFormLabel);
                                    }
                                }
                            } else {
                                if (newObject instanceof FormTabControl) {
                                    ((FormTabControl) newObject).setSub(this.sub);
                                    // A nested tab control takes this sheet's title as its group
                                    // name, so it receives the title only if the title element was
                                    // parsed before it.
                                    String title = this.title;
                                    if (title != null) {
                                        ((FormTabControl) newObject).setGroupName(title);
                                    }
                                } else if (newObject instanceof FormChart) {
                                    String groupName = this.groupName;
                                    if (groupName != null) {
                                        ((FormChart) newObject).setGroupName(groupName);
                                    }
                                    String gridName = this.gridName;
                                    if (gridName != null) {
                                        ((FormChart) newObject).setGridName(gridName);
                                    }
                                } else if (newObject instanceof FormGrid) {
                                    // Records the grid for any size panels that follow it in this
                                    // body.
                                    lastGridIndex = newObject.getName();
                                } else if (newObject instanceof FormHxSizePanel) {
                                    if (lastGridIndex != null) {
                                        ((FormHxSizePanel) newObject).setGridName(lastGridIndex);
                                    }
                                } else if (newObject instanceof FormLabel) {
                                    if (this.labels == null) {
                                        this.labels = new Vector<>();
                                    }
                                    ((FormLabel) newObject).setFilterVisible(this.filterVisible);
                                    newObject.setVisible(this.filterVisible);
                                    this.labels.add((FormLabel) newObject);
                                    this.children.put(newObject.getName(), newObject);
                                }
                                // A filter that arrives after any label exists is attached to the
                                // most recent label, not to the sheet. If the object is also a
                                // FormLabel it was already stored above and is not nested again.
                                if (this.labels != null && this.labels.size() > 0 && (newObject instanceof FormFilter)) {
                                    FormBaseObject lastLabel = this.labels.get(this.labels.size() - 1);
                                    if (!(newObject instanceof FormLabel)) {
                                        ((FormFilter) newObject).setFilterVisible(this.filterVisible);
                                        newObject.setVisible(this.filterVisible);
                                        lastLabel.getChildren().put(newObject.getName(), newObject);
                                    }
                                } else {
                                    // Objects not nested in a label are stored under their name
                                    // and given the sheet's title. A label that reaches this point
                                    // is put again under the same key, so its map position does
                                    // not change.
                                    if (newObject instanceof FormFilter) {
                                        ((FormFilter) newObject).setFilterVisible(this.filterVisible);
                                        newObject.setVisible(this.filterVisible);
                                    }
                                    this.children.put(newObject.getName(), newObject);
                                    newObject.setTitle(this.title);
                                }
                            }
                            // Each accepted object reads its own body from the shared parser
                            // before this loop continues. When parseObject returns null, no body
                            // parsing happens here, and the unknown object's inner tags are read
                            // by this loop.
                            newObject.parseBody(parser);
                        } else {
                            this.missingChild = true;
                        }
                    } else if (parser.getName().equals("title")) {
                        this.title = parser.nextText();
                    } else if (parser.getName().equals("tabsheet_visible")) {
                        // Boolean.parseBoolean returns true only for "true" in any letter case;
                        // any other text sets the flag to false.
                        this.filterVisible = Boolean.parseBoolean(parser.nextText());
                    }
                }
                String name = parser.getName();
                // The loop stops once an object tag is reached at the depth recorded for this
                // sheet.
                if (name == null || !name.equals("object") || parser.getDepth() != this.depth) {
                    next = parser.next();
                } else {
                    return true;
                }
            }
            return true;
        } catch (XmlPullParserException e) {
            // Parse and I/O errors are printed, and the method still returns true.
            e.printStackTrace();
            return true;
        } catch (IOException e2) {
            e2.printStackTrace();
            return true;
        }
    }

    public String getGridName() {
        return this.gridName;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public Vector<FormLabel> getLabels() {
        return this.labels;
    }

    /**
     * A direct grid or chart returns true at once. The first directly nested sheet ends the scan
     * with its own answer. For a nested tab control only its first tab sheet is asked, and that
     * answer is returned only if no later child returns first.
     */
    public boolean hasGrid() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51856, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        Map<String, FormBaseObject> children2 = this.children;
        if (children2 == null) {
            return false;
        }
        boolean nestedHasGrid = false;
        for (Map.Entry<String, FormBaseObject> entry : children2.entrySet()) {
            FormBaseObject value = entry.getValue();
            // a grid directly in the children means the sheet has a grid
            if (value instanceof FormGrid) {
                return true;
            }
            if (value instanceof FormTabControl) {
                Map<String, FormBaseObject> tabControlChildren = value.getChildren();
                if (tabControlChildren != null) {
                    for (Map.Entry<String, FormBaseObject> tabEntry : tabControlChildren.entrySet()) {
                        FormBaseObject tabSheet = tabEntry.getValue();
                        if (tabSheet instanceof FormTabSheet) {
                            nestedHasGrid = ((FormTabSheet) tabSheet).hasGrid();
                            break;
                        }
                    }
                }
            } else if (value instanceof FormTabSheet) {
                return ((FormTabSheet) value).hasGrid();
            } else if (value instanceof FormChart) {
                return true;
            }
        }
        return nestedHasGrid;
    }

    /**
     * Returns true only when at least one label exists and no direct child is a grid or chart;
     * grids inside nested tab controls are not checked.
     */
    public boolean hasLabelsWithoutGrid() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51859, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (this.labels == null || this.labels.size() <= 0) {
            return false;
        }
        for (Map.Entry<String, FormBaseObject> entry : this.children.entrySet()) {
            FormBaseObject value = entry.getValue();
            if ((value instanceof FormGrid) || (value instanceof FormChart)) {
                return false;
            }
        }
        return true;
    }

    public boolean isFilterVisible() {
        return this.filterVisible;
    }

    /**
     * Returns true when there are no labels and every direct child is a filter that is not a
     * label; an empty children map also returns true.
     */
    public boolean hasOnlyFilters() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51858, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (this.labels != null && this.labels.size() > 0) {
            return false;
        }
        for (Map.Entry<String, FormBaseObject> entry : this.children.entrySet()) {
            FormBaseObject value = entry.getValue();
            if (!(value instanceof FormFilter) || (value instanceof FormLabel)) {
                return false;
            }
        }
        return true;
    }

    /**
     * A visible direct grid, or a panel whose hasGrid is true, returns true, and a chart reached
     * first returns false. Hidden grids fall through to the other checks. A nested tab control
     * contributes its first sheet's answer, which stands only if no later child returns.
     */
    public boolean hasVisibleGrid() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51855, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        Map<String, FormBaseObject> children2 = this.children;
        if (children2 == null) {
            return false;
        }
        boolean nestedHasVisibleGrid = false;
        for (Map.Entry<String, FormBaseObject> entry : children2.entrySet()) {
            FormBaseObject value = entry.getValue();
            if (!(value instanceof FormGrid) || !value.isVisible()) {
                if (value instanceof FormTabControl) {
                    Map<String, FormBaseObject> tabControlChildren = value.getChildren();
                    if (tabControlChildren != null) {
                        for (Map.Entry<String, FormBaseObject> tabEntry : tabControlChildren.entrySet()) {
                            FormBaseObject tabSheet = tabEntry.getValue();
                            if (tabSheet instanceof FormTabSheet) {
                                nestedHasVisibleGrid = ((FormTabSheet) tabSheet).hasVisibleGrid();
                                break;
                            }
                        }
                    } else {
                        continue;
                    }
                } else if (value instanceof FormChart) {
                    return false;
                } else if ((value instanceof FormPanel) && ((FormPanel) value).hasGrid()) {
                    return true;
                }
            } else {
                return true;
            }
        }
        return nestedHasVisibleGrid;
    }

    public boolean hasMissingChild() {
        return this.missingChild;
    }

    public boolean isSub() {
        return this.sub;
    }

    @Override
    public List<FormBaseObject> findChildren(String classStr) {
        return null;
    }

    public void setFilterVisible(boolean filterVisible) {
        // The boolean is passed to the proxy boxed as a Byte with value 1 or 0.
        if (!PatchProxy.proxy(new Object[]{new Byte(filterVisible ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 51857, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            this.filterVisible = filterVisible;
            // When labels exist, the flag goes to every label and to the filters in each label's
            // children, and the return below skips the sheet's direct children.
            if (this.labels != null) {
                Iterator<FormLabel> iterator = this.labels.iterator();
                while (iterator.hasNext()) {
                    FormLabel next = iterator.next();
                    next.setFilterVisible(filterVisible);
                    next.setVisible(filterVisible);
                    Map<String, FormBaseObject> children2 = next.getChildren();
                    if (children2 != null) {
                        for (Map.Entry<String, FormBaseObject> entry : children2.entrySet()) {
                            FormBaseObject value = entry.getValue();
                            if (value instanceof FormFilter) {
                                ((FormFilter) value).setFilterVisible(filterVisible);
                                value.setVisible(filterVisible);
                            }
                        }
                    }
                }
                return;
            }
            // When there are no labels, only direct filter children are updated, and only through
            // setVisible, not setFilterVisible.
            for (Map.Entry<String, FormBaseObject> entry2 : this.children.entrySet()) {
                FormBaseObject value2 = entry2.getValue();
                if (value2 != null && (value2 instanceof FormFilter)) {
                    value2.setVisible(filterVisible);
                }
            }
        }
    }

    public void setGridName(String gridName) {
        this.gridName = gridName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setSub(boolean sub) {
        this.sub = sub;
    }


}
