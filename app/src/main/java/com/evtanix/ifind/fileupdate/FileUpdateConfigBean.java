/*
 * Plain holder for one entry of the startup update list. A group entry sets group to true and
 * fills children with its member files.
 */
package com.evtanix.ifind.fileupdate;

import java.util.ArrayList;
import java.util.List;

/**
 * 用来存放json文件里程序一次需要启动的文件基本信息
 */
public class FileUpdateConfigBean {

    public String fileName ; //默认不能配置空字符串

    /**
     * 相对路径，例如：advertise/inside
     */
    public String fileRelativePath ;

    public boolean isMustNew ;

    /**
     * 默认取值1
     */
    public int findStrategy ;

    /**
     * 默认取值0
     */
    public int savePathType ;

    /**
     * Always non-null; non-group entries keep it empty.
     */
    public List<FileUpdateConfigBean> children = new ArrayList<FileUpdateConfigBean>() ;

    public boolean group = false;

    public FileUpdateConfigBean(){}

    public FileUpdateConfigBean(String fileName, String fileRelativePath, boolean isMustNew,int findStrategy,int savePathType) {
        this.fileName = fileName;
        this.fileRelativePath = fileRelativePath;
        this.isMustNew = isMustNew;
        this.findStrategy = findStrategy;
        this.savePathType = savePathType;
    }
}
