/*
 * Bundles native invokers for twenty UI components with a JavaScript script that defines one JS
 * class per component, and offers them in two ways. The static register call installs fresh
 * invokers on a HummerContext and then evaluates the script. An instance built through the
 * constructor instead holds its own invoker set and script info, which callers read through
 * getInvokers and getJsCodeInfo. The script's classes turn property writes and method calls into
 * invoke calls that carry the component name, the object's objID and a method string. The invoker
 * lists in register and initInvokers and the classes in the script run in the same order and must
 * be kept in step.
 */
package com.didi.hummer.register;

import com.didi.hummer.context.HummerContext;
import com.didi.hummer.meta.ComponentInvokerIndex;
import com.didi.hummer.meta.ComponentJsCodeInfo;

import java.util.HashSet;
import java.util.Set;

/**
 * Each instance builds its own invoker set and script info in the constructor. The static JS_CODE
 * string is the single script text shared by that path and by register, so editing it changes what
 * both deliver.
 */
public class HummerRegister$$hummer_component implements ComponentInvokerIndex {

    // JS-side class bindings for every component, evaluated as "hummer_component.js"
    private static String JS_CODE =   "var Switch = class Switch extends Base {\n" +
"    constructor(...args) {\n" +
"        super('Switch', ...args);\n" +
"    }\n" +
"    set checked(arg) {\n" +
"        this._checked = arg;\n" +
"        arg = transSingleArg(arg);\n" +
"        invoke('Switch', this.objID, 'setChecked', arg);\n" +
"    }\n" +
"    get checked() {\n" +
"        return this._checked;\n" +
"    }\n" +
"}\n" +
"__GLOBAL__.Switch = Switch;\n" +
"var Input = class Input extends Base {\n" +
"    constructor(...args) {\n" +
"        super('Input', ...args);\n" +
"    }\n" +
"    set text(arg) {\n" +
"        this._text = arg;\n" +
"        arg = transSingleArg(arg);\n" +
"        invoke('Input', this.objID, 'setText', arg);\n" +
"    }\n" +
"    get text() {\n" +
"        return invoke('Input', this.objID, 'getText');\n" +
"    }\n" +
"    set placeholder(arg) {\n" +
"        this._placeholder = arg;\n" +
"        arg = transSingleArg(arg);\n" +
"        invoke('Input', this.objID, 'setPlaceholder', arg);\n" +
"    }\n" +
"    get placeholder() {\n" +
"        return this._placeholder;\n" +
"    }\n" +
"    set focused(arg) {\n" +
"        this._focused = arg;\n" +
"        arg = transSingleArg(arg);\n" +
"        invoke('Input', this.objID, 'setFocused', arg);\n" +
"    }\n" +
"    get focused() {\n" +
"        return invoke('Input', this.objID, 'getFocused');\n" +
"    }\n" +
"}\n" +
"__GLOBAL__.Input = Input;\n" +
"var TextArea = class TextArea extends Base {\n" +
"    constructor(...args) {\n" +
"        super('TextArea', ...args);\n" +
"    }\n" +
"    set text(arg) {\n" +
"        this._text = arg;\n" +
"        arg = transSingleArg(arg);\n" +
"        invoke('TextArea', this.objID, 'setText', arg);\n" +
"    }\n" +
"    get text() {\n" +
"        return invoke('TextArea', this.objID, 'getText');\n" +
"    }\n" +
"    set placeholder(arg) {\n" +
"        this._placeholder = arg;\n" +
"        arg = transSingleArg(arg);\n" +
"        invoke('TextArea', this.objID, 'setPlaceholder', arg);\n" +
"    }\n" +
"    get placeholder() {\n" +
"        return this._placeholder;\n" +
"    }\n" +
"    set focused(arg) {\n" +
"        this._focused = arg;\n" +
"        arg = transSingleArg(arg);\n" +
"        invoke('TextArea', this.objID, 'setFocused', arg);\n" +
"    }\n" +
"    get focused() {\n" +
"        return invoke('TextArea', this.objID, 'getFocused');\n" +
"    }\n" +
"}\n" +
"__GLOBAL__.TextArea = TextArea;\n" +
"var Text = class Text extends Base {\n" +
"    constructor(...args) {\n" +
"        super('Text', ...args);\n" +
"    }\n" +
"    set text(arg) {\n" +
"        this._text = arg;\n" +
"        arg = transSingleArg(arg);\n" +
"        invoke('Text', this.objID, 'setText', arg);\n" +
"    }\n" +
"    get text() {\n" +
"        return this._text;\n" +
"    }\n" +
"    set richText(arg) {\n" +
"        this._richText = arg;\n" +
"        arg = transSingleArg(arg);\n" +
"        invoke('Text', this.objID, 'setRichText', arg);\n" +
"    }\n" +
"    get richText() {\n" +
"        return this._richText;\n" +
"    }\n" +
"    set formattedText(arg) {\n" +
"        this._formattedText = arg;\n" +
"        arg = transSingleArg(arg);\n" +
"        invoke('Text', this.objID, 'setFormattedText', arg);\n" +
"    }\n" +
"    get formattedText() {\n" +
"        return this._formattedText;\n" +
"    }\n" +
"    set textCopyEnable(arg) {\n" +
"        this._textCopyEnable = arg;\n" +
"        arg = transSingleArg(arg);\n" +
"        invoke('Text', this.objID, 'setTextCopyEnable', arg);\n" +
"    }\n" +
"    get textCopyEnable() {\n" +
"        return this._textCopyEnable;\n" +
"    }\n" +
"}\n" +
"__GLOBAL__.Text = Text;\n" +
"var ExpandableText = class ExpandableText extends Base {\n" +
"    constructor(...args) {\n" +
"        super('ExpandableText', ...args);\n" +
"    }\n" +
"    set text(arg) {\n" +
"        this._text = arg;\n" +
"        arg = transSingleArg(arg);\n" +
"        invoke('ExpandableText', this.objID, 'setText', arg);\n" +
"    }\n" +
"    get text() {\n" +
"        return this._text;\n" +
"    }\n" +
"    set row(arg) {\n" +
"        this._row = arg;\n" +
"        arg = transSingleArg(arg);\n" +
"        invoke('ExpandableText', this.objID, 'setRow', arg);\n" +
"    }\n" +
"    get row() {\n" +
"        return this._row;\n" +
"    }\n" +
"    unfold(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('ExpandableText', this.objID, 'toggleText', ...args);\n" +
"    }\n" +
"    fold(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('ExpandableText', this.objID, 'shrinkText', ...args);\n" +
"    }\n" +
"    registerClickEvent(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('ExpandableText', this.objID, 'registerClick', ...args);\n" +
"    }\n" +
"}\n" +
"__GLOBAL__.ExpandableText = ExpandableText;\n" +
"var List = class List extends Base {\n" +
"    constructor(...args) {\n" +
"        super('List', ...args);\n" +
"    }\n" +
"    set refreshView(arg) {\n" +
"        this._refreshView = arg;\n" +
"        arg = transSingleArg(arg);\n" +
"        invoke('List', this.objID, 'setRefreshView', arg);\n" +
"    }\n" +
"    get refreshView() {\n" +
"        return this._refreshView;\n" +
"    }\n" +
"    set loadMoreView(arg) {\n" +
"        this._loadMoreView = arg;\n" +
"        arg = transSingleArg(arg);\n" +
"        invoke('List', this.objID, 'setLoadMoreView', arg);\n" +
"    }\n" +
"    get loadMoreView() {\n" +
"        return this._loadMoreView;\n" +
"    }\n" +
"    set onRefresh(arg) {\n" +
"        this._onRefresh = arg;\n" +
"        arg = transSingleArg(arg);\n" +
"        invoke('List', this.objID, 'setOnRefresh', arg);\n" +
"    }\n" +
"    get onRefresh() {\n" +
"        return this._onRefresh;\n" +
"    }\n" +
"    set onLoadMore(arg) {\n" +
"        this._onLoadMore = arg;\n" +
"        arg = transSingleArg(arg);\n" +
"        invoke('List', this.objID, 'setOnLoadMore', arg);\n" +
"    }\n" +
"    get onLoadMore() {\n" +
"        return this._onLoadMore;\n" +
"    }\n" +
"    set onRegister(arg) {\n" +
"        this._onRegister = arg;\n" +
"        arg = transSingleArg(arg);\n" +
"        invoke('List', this.objID, 'setOnRegister', arg);\n" +
"    }\n" +
"    get onRegister() {\n" +
"        return this._onRegister;\n" +
"    }\n" +
"    set onCreate(arg) {\n" +
"        this._onCreate = arg;\n" +
"        arg = transSingleArg(arg);\n" +
"        invoke('List', this.objID, 'setOnCreate', arg);\n" +
"    }\n" +
"    get onCreate() {\n" +
"        return this._onCreate;\n" +
"    }\n" +
"    set onUpdate(arg) {\n" +
"        this._onUpdate = arg;\n" +
"        arg = transSingleArg(arg);\n" +
"        invoke('List', this.objID, 'setOnUpdate', arg);\n" +
"    }\n" +
"    get onUpdate() {\n" +
"        return this._onUpdate;\n" +
"    }\n" +
"    set onVisible(arg) {\n" +
"        this._onVisible = arg;\n" +
"        arg = transSingleArg(arg);\n" +
"        invoke('List', this.objID, 'setOnVisible', arg);\n" +
"    }\n" +
"    get onVisible() {\n" +
"        return this._onVisible;\n" +
"    }\n" +
"    set onInVisible(arg) {\n" +
"        this._onInVisible = arg;\n" +
"        arg = transSingleArg(arg);\n" +
"        invoke('List', this.objID, 'setOnInVisible', arg);\n" +
"    }\n" +
"    get onInVisible() {\n" +
"        return this._onInVisible;\n" +
"    }\n" +
"    set showScrollBar(arg) {\n" +
"        this._showScrollBar = arg;\n" +
"        arg = transSingleArg(arg);\n" +
"        invoke('List', this.objID, 'setShowScrollBar', arg);\n" +
"    }\n" +
"    get showScrollBar() {\n" +
"        return this._showScrollBar;\n" +
"    }\n" +
"    set bounces(arg) {\n" +
"        this._bounces = arg;\n" +
"        arg = transSingleArg(arg);\n" +
"        invoke('List', this.objID, 'setBounces', arg);\n" +
"    }\n" +
"    get bounces() {\n" +
"        return this._bounces;\n" +
"    }\n" +
"    set scrollEnabled(arg) {\n" +
"        this._scrollEnabled = arg;\n" +
"        arg = transSingleArg(arg);\n" +
"        invoke('List', this.objID, 'setScrollEnabled', arg);\n" +
"    }\n" +
"    get scrollEnabled() {\n" +
"        return this._scrollEnabled;\n" +
"    }\n" +
"    refresh(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('List', this.objID, 'refresh', ...args);\n" +
"    }\n" +
"    partialRefresh(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('List', this.objID, 'partialRefresh', ...args);\n" +
"    }\n" +
"    stopPullRefresh(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('List', this.objID, 'stopPullRefresh', ...args);\n" +
"    }\n" +
"    stopLoadMore(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('List', this.objID, 'stopLoadMore', ...args);\n" +
"    }\n" +
"    scrollTo(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('List', this.objID, 'scrollTo', ...args);\n" +
"    }\n" +
"    scrollBy(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('List', this.objID, 'scrollBy', ...args);\n" +
"    }\n" +
"    scrollToPosition(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('List', this.objID, 'scrollToPosition', ...args);\n" +
"    }\n" +
"    autoRefresh(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('List', this.objID, 'autoRefresh', ...args);\n" +
"    }\n" +
"    smoothScrollToPosition(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('List', this.objID, 'smoothScrollToPosition', ...args);\n" +
"    }\n" +
"    dbg_getDescription(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('List', this.objID, 'dbg_getDescription', ...args);\n" +
"    }\n" +
"    getVisibleItemRange(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        return invoke('List', this.objID, 'getVisibleItemStartAndEndIndex', ...args);\n" +
"    }\n" +
"}\n" +
"__GLOBAL__.List = List;\n" +
"__GLOBAL__.HXList = List;\n" +
"var Dialog = class Dialog extends Base {\n" +
"    constructor(...args) {\n" +
"        super('Dialog', ...args);\n" +
"    }\n" +
"    set cancelable(arg) {\n" +
"        this._cancelable = arg;\n" +
"        arg = transSingleArg(arg);\n" +
"        invoke('Dialog', this.objID, 'setCancelable', arg);\n" +
"    }\n" +
"    get cancelable() {\n" +
"        return this._cancelable;\n" +
"    }\n" +
"    set lowLayer(arg) {\n" +
"        this._lowLayer = arg;\n" +
"        arg = transSingleArg(arg);\n" +
"        invoke('Dialog', this.objID, 'setLowLayer', arg);\n" +
"    }\n" +
"    get lowLayer() {\n" +
"        return this._lowLayer;\n" +
"    }\n" +
"    alert(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('Dialog', this.objID, 'alert', ...args);\n" +
"    }\n" +
"    confirm(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('Dialog', this.objID, 'confirm', ...args);\n" +
"    }\n" +
"    loading(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('Dialog', this.objID, 'loading', ...args);\n" +
"    }\n" +
"    custom(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('Dialog', this.objID, 'custom', ...args);\n" +
"    }\n" +
"    bottomCustom(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('Dialog', this.objID, 'bottomCustom', ...args);\n" +
"    }\n" +
"    dismiss(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('Dialog', this.objID, 'dismiss', ...args);\n" +
"    }\n" +
"}\n" +
"__GLOBAL__.Dialog = Dialog;\n" +
"var CanvasPath = class CanvasPath extends Base {\n" +
"    constructor(...args) {\n" +
"        super('CanvasPath', ...args);\n" +
"    }\n" +
"    moveTo(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('CanvasPath', this.objID, 'moveTo', ...args);\n" +
"    }\n" +
"    lineTo(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('CanvasPath', this.objID, 'lineTo', ...args);\n" +
"    }\n" +
"    close(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('CanvasPath', this.objID, 'close', ...args);\n" +
"    }\n" +
"}\n" +
"__GLOBAL__.CanvasPath = CanvasPath;\n" +
"var CanvasView = class CanvasView extends Base {\n" +
"    constructor(...args) {\n" +
"        super('CanvasView', ...args);\n" +
"    }\n" +
"    getCanvasContext(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        return invoke('CanvasView', this.objID, 'getCanvasContext', ...args);\n" +
"    }\n" +
"    drawImage(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('CanvasView', this.objID, 'drawImage', ...args);\n" +
"    }\n" +
"    fillRect(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('CanvasView', this.objID, 'fillRect', ...args);\n" +
"    }\n" +
"    strokeRect(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('CanvasView', this.objID, 'strokeRect', ...args);\n" +
"    }\n" +
"    fillCircle(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('CanvasView', this.objID, 'fillCircle', ...args);\n" +
"    }\n" +
"    strokeCircle(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('CanvasView', this.objID, 'strokeCircle', ...args);\n" +
"    }\n" +
"    fontSize(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('CanvasView', this.objID, 'fontSize', ...args);\n" +
"    }\n" +
"    fillText(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('CanvasView', this.objID, 'fillText', ...args);\n" +
"    }\n" +
"    arc(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('CanvasView', this.objID, 'arc', ...args);\n" +
"    }\n" +
"    drawLine(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('CanvasView', this.objID, 'drawLine', ...args);\n" +
"    }\n" +
"    drawLines(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('CanvasView', this.objID, 'drawLines', ...args);\n" +
"    }\n" +
"    strokeEllipse(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('CanvasView', this.objID, 'ellipse', ...args);\n" +
"    }\n" +
"    fillEllipse(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('CanvasView', this.objID, 'fillEllipse', ...args);\n" +
"    }\n" +
"    lineWidth(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('CanvasView', this.objID, 'lineWidth', ...args);\n" +
"    }\n" +
"    lineColor(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('CanvasView', this.objID, 'lineColor', ...args);\n" +
"    }\n" +
"    lineJoin(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('CanvasView', this.objID, 'lineJoin', ...args);\n" +
"    }\n" +
"    fillColor(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('CanvasView', this.objID, 'fillColor', ...args);\n" +
"    }\n" +
"    textColor(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('CanvasView', this.objID, 'textColor', ...args);\n" +
"    }\n" +
"    lineCap(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('CanvasView', this.objID, 'lineCap', ...args);\n" +
"    }\n" +
"    hxaddLine(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('CanvasView', this.objID, 'hxdrawLine', ...args);\n" +
"    }\n" +
"    hxdraw(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('CanvasView', this.objID, 'hxdraw', ...args);\n" +
"    }\n" +
"    hxclean(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('CanvasView', this.objID, 'hxclear', ...args);\n" +
"    }\n" +
"    lineDash(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('CanvasView', this.objID, 'lineDash', ...args);\n" +
"    }\n" +
"    fillStrokeShape(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('CanvasView', this.objID, 'fillStrokeShape', ...args);\n" +
"    }\n" +
"    resetPaint(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('CanvasView', this.objID, 'resetPaint', ...args);\n" +
"    }\n" +
"}\n" +
"__GLOBAL__.CanvasView = CanvasView;\n" +
"__GLOBAL__.HXCanvasView = CanvasView;\n" +
"var Image = class Image extends Base {\n" +
"    constructor(...args) {\n" +
"        super('Image', ...args);\n" +
"    }\n" +
"    set src(arg) {\n" +
"        this._src = arg;\n" +
"        arg = transSingleArg(arg);\n" +
"        invoke('Image', this.objID, 'setSrc', arg);\n" +
"    }\n" +
"    get src() {\n" +
"        return this._src;\n" +
"    }\n" +
"    set gifSrc(arg) {\n" +
"        this._gifSrc = arg;\n" +
"        arg = transSingleArg(arg);\n" +
"        invoke('Image', this.objID, 'setGifSrc', arg);\n" +
"    }\n" +
"    get gifSrc() {\n" +
"        return this._gifSrc;\n" +
"    }\n" +
"    set blur(arg) {\n" +
"        this._blur = arg;\n" +
"        arg = transSingleArg(arg);\n" +
"        invoke('Image', this.objID, 'setBlur', arg);\n" +
"    }\n" +
"    get blur() {\n" +
"        return this._blur;\n" +
"    }\n" +
"    set gifRepeatCount(arg) {\n" +
"        this._gifRepeatCount = arg;\n" +
"        arg = transSingleArg(arg);\n" +
"        invoke('Image', this.objID, 'setGifRepeatCount', arg);\n" +
"    }\n" +
"    get gifRepeatCount() {\n" +
"        return this._gifRepeatCount;\n" +
"    }\n" +
"    set imageGray(arg) {\n" +
"        this._imageGray = arg;\n" +
"        arg = transSingleArg(arg);\n" +
"        invoke('Image', this.objID, 'setImageGray', arg);\n" +
"    }\n" +
"    get imageGray() {\n" +
"        return this._imageGray;\n" +
"    }\n" +
"    load(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('Image', this.objID, 'load', ...args);\n" +
"    }\n" +
"}\n" +
"__GLOBAL__.Image = Image;\n" +
"var ViewPager = class ViewPager extends Base {\n" +
"    constructor(...args) {\n" +
"        super('ViewPager', ...args);\n" +
"    }\n" +
"    set data(arg) {\n" +
"        this._data = arg;\n" +
"        arg = transSingleArg(arg);\n" +
"        invoke('ViewPager', this.objID, 'setData', arg);\n" +
"    }\n" +
"    get data() {\n" +
"        return this._data;\n" +
"    }\n" +
"    setDefaultItem(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('ViewPager', this.objID, 'setDefaultItem', ...args);\n" +
"    }\n" +
"    setCurrentItem(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('ViewPager', this.objID, 'setCurrentItem', ...args);\n" +
"    }\n" +
"    onPageChange(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('ViewPager', this.objID, 'onPageChange', ...args);\n" +
"    }\n" +
"    onPageScrollOver(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('ViewPager', this.objID, 'onPageScrollOver', ...args);\n" +
"    }\n" +
"    onPageScroll(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('ViewPager', this.objID, 'onPageScroll', ...args);\n" +
"    }\n" +
"    onPageScrollStateChange(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('ViewPager', this.objID, 'onPageScrollStateChange', ...args);\n" +
"    }\n" +
"    onPageScrollStateChangeIndex(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('ViewPager', this.objID, 'onPageScrollStateChangeIndex', ...args);\n" +
"    }\n" +
"    onItemClick(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('ViewPager', this.objID, 'onItemClick', ...args);\n" +
"    }\n" +
"    onItemView(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('ViewPager', this.objID, 'onItemView', ...args);\n" +
"    }\n" +
"    dbg_getDescription(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('ViewPager', this.objID, 'dbg_getDescription', ...args);\n" +
"    }\n" +
"    clearAdapterCache(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('ViewPager', this.objID, 'clearAdapterCache', ...args);\n" +
"    }\n" +
"}\n" +
"__GLOBAL__.ViewPager = ViewPager;\n" +
"var Loading = class Loading extends Base {\n" +
"    constructor(...args) {\n" +
"        super('Loading', ...args);\n" +
"    }\n" +
"}\n" +
"__GLOBAL__.Loading = Loading;\n" +
"var VerticalScroller = class VerticalScroller extends Base {\n" +
"    constructor(...args) {\n" +
"        super('VerticalScroller', ...args);\n" +
"    }\n" +
"    appendChild(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('VerticalScroller', this.objID, 'appendChild', ...args);\n" +
"    }\n" +
"    removeChild(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('VerticalScroller', this.objID, 'removeChild', ...args);\n" +
"    }\n" +
"}\n" +
"__GLOBAL__.VerticalScroller = VerticalScroller;\n" +
"var HorizontalScroller = class HorizontalScroller extends Base {\n" +
"    constructor(...args) {\n" +
"        super('HorizontalScroller', ...args);\n" +
"    }\n" +
"    appendChild(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HorizontalScroller', this.objID, 'appendChild', ...args);\n" +
"    }\n" +
"    removeChild(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HorizontalScroller', this.objID, 'removeChild', ...args);\n" +
"    }\n" +
"    removeAll(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HorizontalScroller', this.objID, 'removeAll', ...args);\n" +
"    }\n" +
"    insertBefore(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HorizontalScroller', this.objID, 'insertBefore', ...args);\n" +
"    }\n" +
"    replaceChild(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HorizontalScroller', this.objID, 'replaceChild', ...args);\n" +
"    }\n" +
"    getElementById(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        return invoke('HorizontalScroller', this.objID, 'getSubview', ...args);\n" +
"    }\n" +
"    layout(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HorizontalScroller', this.objID, 'layout', ...args);\n" +
"    }\n" +
"    set showScrollBar(arg) {\n" +
"        this._showScrollBar = arg;\n" +
"        arg = transSingleArg(arg);\n" +
"        invoke('HorizontalScroller', this.objID, 'setShowScrollBar', arg);\n" +
"    }\n" +
"    get showScrollBar() {\n" +
"        return this._showScrollBar;\n" +
"    }\n" +
"    set bounces(arg) {\n" +
"        this._bounces = arg;\n" +
"        arg = transSingleArg(arg);\n" +
"        invoke('HorizontalScroller', this.objID, 'setBounces', arg);\n" +
"    }\n" +
"    get bounces() {\n" +
"        return this._bounces;\n" +
"    }\n" +
"    set forceSelfScroll(arg) {\n" +
"        this._forceSelfScroll = arg;\n" +
"        arg = transSingleArg(arg);\n" +
"        invoke('HorizontalScroller', this.objID, 'setForceSelfScroll', arg);\n" +
"    }\n" +
"    get forceSelfScroll() {\n" +
"        return this._forceSelfScroll;\n" +
"    }\n" +
"    scrollTo(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HorizontalScroller', this.objID, 'scrollTo', ...args);\n" +
"    }\n" +
"    scrollBy(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HorizontalScroller', this.objID, 'scrollBy', ...args);\n" +
"    }\n" +
"    scrollToTop(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HorizontalScroller', this.objID, 'scrollToTop', ...args);\n" +
"    }\n" +
"    scrollToBottom(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HorizontalScroller', this.objID, 'scrollToBottom', ...args);\n" +
"    }\n" +
"    setOnScrollToTopListener(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HorizontalScroller', this.objID, 'setOnScrollToTopListener', ...args);\n" +
"    }\n" +
"    setOnScrollToBottomListener(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HorizontalScroller', this.objID, 'setOnScrollToBottomListener', ...args);\n" +
"    }\n" +
"    updateContentSize(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('HorizontalScroller', this.objID, 'updateContentSize', ...args);\n" +
"    }\n" +
"}\n" +
"__GLOBAL__.HorizontalScroller = HorizontalScroller;\n" +
"var Scroller = class Scroller extends Base {\n" +
"    constructor(...args) {\n" +
"        super('Scroller', ...args);\n" +
"    }\n" +
"    set dragCriticalHeight(arg) {\n" +
"        this._dragCriticalHeight = arg;\n" +
"        arg = transSingleArg(arg);\n" +
"        invoke('Scroller', this.objID, 'setDragCriticalHeight', arg);\n" +
"    }\n" +
"    get dragCriticalHeight() {\n" +
"        return invoke('Scroller', this.objID, 'getDragCriticalHeight');\n" +
"    }\n" +
"    set forbidInterceptScroll(arg) {\n" +
"        this._forbidInterceptScroll = arg;\n" +
"        arg = transSingleArg(arg);\n" +
"        invoke('Scroller', this.objID, 'setForbidInterceptScroll', arg);\n" +
"    }\n" +
"    get forbidInterceptScroll() {\n" +
"        return this._forbidInterceptScroll;\n" +
"    }\n" +
"    set fixTab(arg) {\n" +
"        this._fixTab = arg;\n" +
"        arg = transSingleArg(arg);\n" +
"        invoke('Scroller', this.objID, 'setFixTab', arg);\n" +
"    }\n" +
"    get fixTab() {\n" +
"        return this._fixTab;\n" +
"    }\n" +
"    set childViewFocusable(arg) {\n" +
"        this._childViewFocusable = arg;\n" +
"        arg = transSingleArg(arg);\n" +
"        invoke('Scroller', this.objID, 'setChildViewFocusable', arg);\n" +
"    }\n" +
"    get childViewFocusable() {\n" +
"        return this._childViewFocusable;\n" +
"    }\n" +
"    appendChild(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('Scroller', this.objID, 'appendChild', ...args);\n" +
"    }\n" +
"    removeChild(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('Scroller', this.objID, 'removeChild', ...args);\n" +
"    }\n" +
"    removeAll(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('Scroller', this.objID, 'removeAll', ...args);\n" +
"    }\n" +
"    insertBefore(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('Scroller', this.objID, 'insertBefore', ...args);\n" +
"    }\n" +
"    replaceChild(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('Scroller', this.objID, 'replaceChild', ...args);\n" +
"    }\n" +
"    getElementById(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        return invoke('Scroller', this.objID, 'getSubview', ...args);\n" +
"    }\n" +
"    layout(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('Scroller', this.objID, 'layout', ...args);\n" +
"    }\n" +
"    set showScrollBar(arg) {\n" +
"        this._showScrollBar = arg;\n" +
"        arg = transSingleArg(arg);\n" +
"        invoke('Scroller', this.objID, 'setShowScrollBar', arg);\n" +
"    }\n" +
"    get showScrollBar() {\n" +
"        return this._showScrollBar;\n" +
"    }\n" +
"    set refreshView(arg) {\n" +
"        this._refreshView = arg;\n" +
"        arg = transSingleArg(arg);\n" +
"        invoke('Scroller', this.objID, 'setRefreshView', arg);\n" +
"    }\n" +
"    get refreshView() {\n" +
"        return this._refreshView;\n" +
"    }\n" +
"    set loadMoreView(arg) {\n" +
"        this._loadMoreView = arg;\n" +
"        arg = transSingleArg(arg);\n" +
"        invoke('Scroller', this.objID, 'setLoadMoreView', arg);\n" +
"    }\n" +
"    get loadMoreView() {\n" +
"        return this._loadMoreView;\n" +
"    }\n" +
"    set onRefresh(arg) {\n" +
"        this._onRefresh = arg;\n" +
"        arg = transSingleArg(arg);\n" +
"        invoke('Scroller', this.objID, 'setOnRefresh', arg);\n" +
"    }\n" +
"    get onRefresh() {\n" +
"        return this._onRefresh;\n" +
"    }\n" +
"    set onLoadMore(arg) {\n" +
"        this._onLoadMore = arg;\n" +
"        arg = transSingleArg(arg);\n" +
"        invoke('Scroller', this.objID, 'setOnLoadMore', arg);\n" +
"    }\n" +
"    get onLoadMore() {\n" +
"        return this._onLoadMore;\n" +
"    }\n" +
"    stopPullRefresh(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('Scroller', this.objID, 'stopPullRefresh', ...args);\n" +
"    }\n" +
"    stopLoadMore(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('Scroller', this.objID, 'stopLoadMore', ...args);\n" +
"    }\n" +
"    set bounces(arg) {\n" +
"        this._bounces = arg;\n" +
"        arg = transSingleArg(arg);\n" +
"        invoke('Scroller', this.objID, 'setBounces', arg);\n" +
"    }\n" +
"    get bounces() {\n" +
"        return this._bounces;\n" +
"    }\n" +
"    scrollTo(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('Scroller', this.objID, 'scrollTo', ...args);\n" +
"    }\n" +
"    scrollBy(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('Scroller', this.objID, 'scrollBy', ...args);\n" +
"    }\n" +
"    scrollToTop(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('Scroller', this.objID, 'scrollToTop', ...args);\n" +
"    }\n" +
"    scrollToBottom(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('Scroller', this.objID, 'scrollToBottom', ...args);\n" +
"    }\n" +
"    setOnScrollToTopListener(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('Scroller', this.objID, 'setOnScrollToTopListener', ...args);\n" +
"    }\n" +
"    setOnScrollToBottomListener(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('Scroller', this.objID, 'setOnScrollToBottomListener', ...args);\n" +
"    }\n" +
"    autoRefresh(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('Scroller', this.objID, 'autoRefresh', ...args);\n" +
"    }\n" +
"    updateContentSize(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('Scroller', this.objID, 'updateContentSize', ...args);\n" +
"    }\n" +
"    childViewFocusable(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('Scroller', this.objID, 'childViewFocusable', ...args);\n" +
"    }\n" +
"}\n" +
"__GLOBAL__.Scroller = Scroller;\n" +
"__GLOBAL__.HXStickScrollView = Scroller;\n" +
"var Lottie = class Lottie extends Base {\n" +
"    constructor(...args) {\n" +
"        super('Lottie', ...args);\n" +
"    }\n" +
"    set loopAnimationCount(arg) {\n" +
"        this._loopAnimationCount = arg;\n" +
"        arg = transSingleArg(arg);\n" +
"        invoke('Lottie', this.objID, 'setLoopAnimationCount', arg);\n" +
"    }\n" +
"    get loopAnimationCount() {\n" +
"        return invoke('Lottie', this.objID, 'getLoopAnimationCount');\n" +
"    }\n" +
"    play(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('Lottie', this.objID, 'play', ...args);\n" +
"    }\n" +
"    setAnimation(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('Lottie', this.objID, 'setAnimation', ...args);\n" +
"    }\n" +
"}\n" +
"__GLOBAL__.Lottie = Lottie;\n" +
"var Button = class Button extends Base {\n" +
"    constructor(...args) {\n" +
"        super('Button', ...args);\n" +
"    }\n" +
"    set text(arg) {\n" +
"        this._text = arg;\n" +
"        arg = transSingleArg(arg);\n" +
"        invoke('Button', this.objID, 'setText', arg);\n" +
"    }\n" +
"    get text() {\n" +
"        return this._text;\n" +
"    }\n" +
"    set pressed(arg) {\n" +
"        this._pressed = arg;\n" +
"        arg = transSingleArg(arg);\n" +
"        invoke('Button', this.objID, 'setPressed', arg);\n" +
"    }\n" +
"    get pressed() {\n" +
"        return this._pressed;\n" +
"    }\n" +
"    set disabled(arg) {\n" +
"        this._disabled = arg;\n" +
"        arg = transSingleArg(arg);\n" +
"        invoke('Button', this.objID, 'setDisabled', arg);\n" +
"    }\n" +
"    get disabled() {\n" +
"        return this._disabled;\n" +
"    }\n" +
"}\n" +
"__GLOBAL__.Button = Button;\n" +
"var Anchor = class Anchor extends Base {\n" +
"    constructor(...args) {\n" +
"        super('Anchor', ...args);\n" +
"    }\n" +
"    appendChild(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('Anchor', this.objID, 'appendChild', ...args);\n" +
"    }\n" +
"    removeChild(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('Anchor', this.objID, 'removeChild', ...args);\n" +
"    }\n" +
"    removeAll(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('Anchor', this.objID, 'removeAll', ...args);\n" +
"    }\n" +
"    insertBefore(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('Anchor', this.objID, 'insertBefore', ...args);\n" +
"    }\n" +
"    replaceChild(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('Anchor', this.objID, 'replaceChild', ...args);\n" +
"    }\n" +
"    getElementById(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        return invoke('Anchor', this.objID, 'getElementById', ...args);\n" +
"    }\n" +
"    layout(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('Anchor', this.objID, 'layout', ...args);\n" +
"    }\n" +
"    empty(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('Anchor', this.objID, 'empty', ...args);\n" +
"    }\n" +
"}\n" +
"__GLOBAL__.Anchor = Anchor;\n" +
"var View = class View extends Base {\n" +
"    constructor(...args) {\n" +
"        super('View', ...args);\n" +
"    }\n" +
"    appendChild(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('View', this.objID, 'appendChild', ...args);\n" +
"    }\n" +
"    removeChild(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('View', this.objID, 'removeChild', ...args);\n" +
"    }\n" +
"    removeAll(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('View', this.objID, 'removeAll', ...args);\n" +
"    }\n" +
"    insertBefore(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('View', this.objID, 'insertBefore', ...args);\n" +
"    }\n" +
"    replaceChild(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('View', this.objID, 'replaceChild', ...args);\n" +
"    }\n" +
"    getElementById(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        return invoke('View', this.objID, 'getElementById', ...args);\n" +
"    }\n" +
"    layout(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('View', this.objID, 'layout', ...args);\n" +
"    }\n" +
"    empty(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('View', this.objID, 'empty', ...args);\n" +
"    }\n" +
"}\n" +
"__GLOBAL__.View = View;\n" +
"var Toast = class Toast extends Base {\n" +
"    constructor(...args) {\n" +
"        super('Toast', ...args);\n" +
"    }\n" +
"    static show(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('Toast', 0, 'show', ...args);\n" +
"    }\n" +
"    static custom(...args) {\n" +
"        let stash = args;\n" +
"        args = transArgs(...args);\n" +
"        invoke('Toast', 0, 'custom', ...args);\n" +
"    }\n" +
"}\n" +
"__GLOBAL__.Toast = Toast;\n";

    /**
     * Declared with the raw Set type, so getInvokers hands out a Set of Object and callers must
     * cast each element. A HashSet does not keep insertion order, so iterating it need not follow
     * the order used in initInvokers or register. Entries are told apart by the invokers' equals
     * and hashCode.
     */
    private Set INVOKERS = new HashSet<>();
    /**
     * Filled once by loadJsCode from the constructor. getJsCodeInfo returns this same object, so
     * any change a caller makes to it is seen by every later caller of this instance.
     */
    private ComponentJsCodeInfo JS_CODE_INFO = new ComponentJsCodeInfo();

    /**
     * Both steps must finish here because the getters do no lazy loading: without them getInvokers
     * would return an empty set and getJsCodeInfo would return info holding no script from this
     * class. The two steps touch different fields, so their order does not change the result.
     */
    public HummerRegister$$hummer_component() {
        // Creates twenty new invoker objects each time an index instance is built.
        initInvokers();
        // Adds the shared JS_CODE text under the source name 'hummer_component.js'.
        loadJsCode();
    }

    /**
     * Works without any instance of this class and never touches INVOKERS or JS_CODE_INFO. Every
     * call creates a new invoker per component, so calling it twice on one context hands that
     * context a second set of objects. Invokers are registered before the script runs. Base and
     * __GLOBAL__ must already exist in the context when the script is evaluated, because `extends
     * Base` and the global assignments are executed while the script loads, whereas class bodies
     * run only later, when JS code constructs an object or calls a member.
     */
    public static void register(HummerContext context) {
        // Registered for the JS Switch class, whose single property checked sends 'setChecked'.
        // For example `sw.checked = true` stores true in _checked and calls invoke('Switch',
        // objID, 'setChecked', transSingleArg(true)); reading sw.checked then returns the stored
        // true without calling native code.
        context.registerInvoker(new com.didi.hummer.component.switchview.Switch$$Invoker());
        // The JS Input class sends 'setText', 'setPlaceholder' and 'setFocused' from its three
        // setters. Its text and focused getters ignore the stored fields and call invoke with
        // 'getText' and 'getFocused', so they report the native value. placeholder returns
        // whatever was last assigned.
        context.registerInvoker(new com.didi.hummer.component.input.Input$$Invoker());
        // The JS TextArea class has the same three properties and the same method strings as
        // Input, differing only in the component name 'TextArea' passed as invoke's first
        // argument. A change to one class's strings does not carry over to the other.
        context.registerInvoker(new com.didi.hummer.component.input.TextArea$$Invoker());
        // The JS Text class exposes text, richText, formattedText and textCopyEnable, sending
        // 'setText', 'setRichText', 'setFormattedText' and 'setTextCopyEnable'. Unlike Input, all
        // four getters return the stored underscore field, so a value changed on the native side
        // is not seen by a read.
        context.registerInvoker(new com.didi.hummer.component.text.Text$$Invoker());
        // The JS ExpandableText class sends strings that differ from its member names: unfold
        // calls 'toggleText', fold calls 'shrinkText' and registerClickEvent calls
        // 'registerClick'. invoke receives only the quoted strings, never the JS member names. Its
        // text and row properties send 'setText' and 'setRow'.
        context.registerInvoker(new com.didi.hummer.component.text.ExpandableText$$Invoker());
        // The JS List class, also published as HXList, has twelve properties whose setters send
        // 'set' plus the capitalised name, such as onInVisible to 'setOnInVisible', and eleven
        // methods. Only getVisibleItemRange returns invoke's result, and it sends
        // 'getVisibleItemStartAndEndIndex'. The other methods, dbg_getDescription included, return
        // undefined to JS.
        context.registerInvoker(new com.didi.hummer.component.list.List$$Invoker());
        // The JS Dialog class stores cancelable and lowLayer and sends 'setCancelable' and
        // 'setLowLayer'. Its six methods, alert, confirm, loading, custom, bottomCustom and
        // dismiss, forward their converted arguments under the same names and return nothing to
        // JS.
        context.registerInvoker(new com.didi.hummer.component.dialog.Dialog$$Invoker());
        // The JS CanvasPath class has no properties; moveTo, lineTo and close forward their
        // converted arguments under the same names.
        context.registerInvoker(new com.didi.hummer.component.canvas.CanvasPath$$Invoker());
        // The JS CanvasView class, also published as HXCanvasView, forwards most of its
        // twenty-five methods under their own names. The exceptions are strokeEllipse, which sends
        // 'ellipse', hxaddLine, which sends 'hxdrawLine', and hxclean, which sends 'hxclear'.
        context.registerInvoker(new com.didi.hummer.component.canvas.CanvasView$$Invoker());
        // The JS Image class keeps src, gifSrc, blur, gifRepeatCount and imageGray in underscore
        // fields and sends the matching 'set' names. load is its one method and forwards under
        // 'load'.
        context.registerInvoker(new com.didi.hummer.component.imageview.Image$$Invoker());
        // The JS ViewPager class has one property, data, sent as 'setData'. Its page callbacks
        // such as onPageChange are methods rather than setters, so a handler is passed as a call
        // argument through transArgs and is not kept on the JS object.
        context.registerInvoker(new com.didi.hummer.component.viewpager.ViewPager$$Invoker());
        // The JS Loading class defines only a constructor, which passes 'Loading' and its
        // arguments to Base. It has no members of its own that call invoke.
        context.registerInvoker(new com.didi.hummer.component.loading.Loading$$Invoker());
        // The JS VerticalScroller class defines only appendChild and removeChild, both forwarded
        // under the same names. It has none of the scrolling or property members of the other two
        // scroller classes.
        context.registerInvoker(new com.didi.hummer.component.scroller.VerticalScroller$$Invoker());
        // The JS HorizontalScroller class forwards its child, scroll and listener methods under
        // their own names and keeps showScrollBar, bounces and forceSelfScroll in underscore
        // fields.
        context.registerInvoker(new com.didi.hummer.component.scroller.HorizontalScroller$$Invoker());
        // The JS Scroller class, also published as HXStickScrollView, has the widest surface here:
        // child management, refresh and load-more members, scrolling and listener methods. Its
        // dragCriticalHeight getter asks native code through 'getDragCriticalHeight' instead of
        // returning the stored field.
        context.registerInvoker(new com.didi.hummer.component.scroller.Scroller$$Invoker());
        // The JS Lottie class reads loopAnimationCount from native code through
        // 'getLoopAnimationCount' rather than from the stored field. play and setAnimation forward
        // under their own names.
        context.registerInvoker(new com.didi.hummer.component.animation.Lottie$$Invoker());
        // The JS Button class stores text, pressed and disabled and sends 'setText', 'setPressed'
        // and 'setDisabled'. Each getter returns the stored value, so after `b.disabled = true`,
        // reading `b.disabled` gives true even if native code later changes the state.
        context.registerInvoker(new com.didi.hummer.component.button.Button$$Invoker());
        // The JS Anchor class has eight child and layout methods. Its getElementById sends
        // 'getElementById' and returns the result, unlike the two scroller classes that have this
        // method, which send 'getSubview'.
        context.registerInvoker(new com.didi.hummer.component.anchor.Anchor$$Invoker());
        // The JS View class matches Anchor method for method and changes only the component name
        // passed to invoke.
        context.registerInvoker(new com.didi.hummer.component.view.View$$Invoker());
        // The JS Toast class exposes show and custom as static methods that pass 0 in place of an
        // objID. They are called on the class itself, as Toast.show(...), without constructing a
        // Toast.
        context.registerInvoker(new com.didi.hummer.component.toast.Toast$$Invoker());

        // Loading the script defines twenty classes and assigns each to __GLOBAL__ under its own
        // name, plus the extra names HXList, HXCanvasView and HXStickScrollView for List,
        // CanvasView and Scroller. Property setters store the raw value in a field prefixed with
        // an underscore, pass it through transSingleArg and call invoke with a 'set' method
        // string. Methods pass all their arguments through transArgs and spread the result into
        // invoke. invoke, transArgs and transSingleArg are looked up only when a member runs.
        context.evaluateJavaScript(JS_CODE, "hummer_component.js");
    }

    /**
     * Uses the same script text and source name as register, so both paths load identical code
     * under one name. Changing either string in only one place makes the two paths diverge.
     */
    private void loadJsCode() {
        JS_CODE_INFO.addJsCode(JS_CODE, "hummer_component.js");
    }

    /**
     * Lists the same invoker classes as register, in the same order. The two lists are kept
     * separately, so a component added to one must also be added to the other and given a class in
     * JS_CODE. Because this runs only from the constructor, each index instance holds its own
     * twenty invokers.
     */
    private void initInvokers() {
        // These objects are distinct from those register creates, so the index and a context
        // filled through register never share an invoker instance.
        INVOKERS.add(new com.didi.hummer.component.switchview.Switch$$Invoker());
        // Paired by name with the JS Input class, whose text and focused reads go through invoke
        // and so return native values on every access.
        INVOKERS.add(new com.didi.hummer.component.input.Input$$Invoker());
        INVOKERS.add(new com.didi.hummer.component.input.TextArea$$Invoker());
        INVOKERS.add(new com.didi.hummer.component.text.Text$$Invoker());
        INVOKERS.add(new com.didi.hummer.component.text.ExpandableText$$Invoker());
        // For the List component, `list.onRefresh = fn` stores fn in _onRefresh and sends
        // transSingleArg(fn) under 'setOnRefresh'; reading list.onRefresh gives back that same fn.
        INVOKERS.add(new com.didi.hummer.component.list.List$$Invoker());
        INVOKERS.add(new com.didi.hummer.component.dialog.Dialog$$Invoker());
        INVOKERS.add(new com.didi.hummer.component.canvas.CanvasPath$$Invoker());
        // For CanvasView, `cv.strokeEllipse(0, 0, 10, 20)` calls invoke('CanvasView', objID,
        // 'ellipse', ...) with the spread result of transArgs(0, 0, 10, 20). getCanvasContext is
        // the one CanvasView method whose invoke result is returned to JS.
        INVOKERS.add(new com.didi.hummer.component.canvas.CanvasView$$Invoker());
        INVOKERS.add(new com.didi.hummer.component.imageview.Image$$Invoker());
        INVOKERS.add(new com.didi.hummer.component.viewpager.ViewPager$$Invoker());
        INVOKERS.add(new com.didi.hummer.component.loading.Loading$$Invoker());
        INVOKERS.add(new com.didi.hummer.component.scroller.VerticalScroller$$Invoker());
        // HorizontalScroller's getElementById returns invoke's result for 'getSubview', and so
        // does the one in Scroller.
        INVOKERS.add(new com.didi.hummer.component.scroller.HorizontalScroller$$Invoker());
        // Scroller's dragCriticalHeight is the one Scroller property whose read goes to native
        // code; its other getters return stored fields.
        INVOKERS.add(new com.didi.hummer.component.scroller.Scroller$$Invoker());
        INVOKERS.add(new com.didi.hummer.component.animation.Lottie$$Invoker());
        INVOKERS.add(new com.didi.hummer.component.button.Button$$Invoker());
        INVOKERS.add(new com.didi.hummer.component.anchor.Anchor$$Invoker());
        INVOKERS.add(new com.didi.hummer.component.view.View$$Invoker());
        // For Toast, `Toast.show('hi')` calls invoke('Toast', 0, 'show', ...) with the spread
        // result of transArgs('hi'); no Toast object and no objID are involved.
        INVOKERS.add(new com.didi.hummer.component.toast.Toast$$Invoker());
    }

    /**
     * Returns the field itself rather than a copy, filled when this instance was constructed.
     * Later edits to JS_CODE do not reach an existing instance's info.
     */
    @Override
    public ComponentJsCodeInfo getJsCodeInfo() {
        return JS_CODE_INFO;
    }

    /**
     * Returns the live HashSet rather than a copy, so a caller that adds or removes entries
     * changes what every later caller of this instance sees.
     */
    @Override
    public Set getInvokers() {
        return INVOKERS;
    }

}
