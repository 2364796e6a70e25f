package com.briteria.sso.base;

/**
 * Public Key Infrastructure Exception.
 */
public class PKIException extends Exception 
{
  public PKIException() {}
  public PKIException(String message) {super(message);}
}
