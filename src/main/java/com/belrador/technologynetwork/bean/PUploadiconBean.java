package com.belrador.technologynetwork.bean;

import java.io.Serializable;

/**
 * Answer of uploadFileImg: status "1" means stored, fileInfo is the URL of the stored image.
 */
public class PUploadiconBean implements Serializable {
    private String status;
    private String fileInfo;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFileInfo() {
        return fileInfo;
    }

    public void setFileInfo(String fileInfo) {
        this.fileInfo = fileInfo;
    }
}
