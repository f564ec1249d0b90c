package com.lanroza.agriculture.webcam;

/**
 * Reply of a write or device command: {Status, StatusText}. Status 115 means success.
 */
public class Submit {

    private int Status;
    private String StatusText;

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public String getStatusText() {
        return StatusText;
    }

    public void setStatusText(String StatusText) {
        this.StatusText = StatusText;
    }

    public boolean isSuccess() {
        return Status == 115;
    }
}
