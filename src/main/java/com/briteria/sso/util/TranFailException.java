/*
 * Checked exception carrying an error code, the failing class or method name and a message, each
 * readable through getters and changeable through setters.
 */
package com.briteria.sso.util;

/**
 * 交易的异常消息处理类
 */

public class TranFailException extends Exception{

  private String classMethodName = null;
  private String errorCode = "0";
  private String errorMessage = null;

  /**
   * The message stays in errorMessage and is not passed to Exception, so getMessage() returns
   * null; the "0" default of errorCode is always replaced here.
   */
  public TranFailException(String errCode, String classMethodName, String errorMessage){
    this.errorCode = errCode;
    this.classMethodName = classMethodName;
    this.errorMessage = errorMessage;
  }

  public String toString(){
    // Parts are joined without separators, e.g. "E1", "A.b", "fail" give "错误码E1A.bfail".
    return "错误码"+errorCode+classMethodName+errorMessage;
  }

  public String getClassMethodName() {
    return classMethodName;
  }

  public String getErrorCode() {
    return errorCode;
  }

  public String getErrorMessage() {
    return errorMessage;
  }

  public void setClassMethodName(String classMethodName) {
    this.classMethodName = classMethodName;
  }

  public void setErrorCode(String errorCode) {
    this.errorCode = errorCode;
  }

  public void setErrorMessage(String errorMessage) {
    this.errorMessage = errorMessage;
  }
}
