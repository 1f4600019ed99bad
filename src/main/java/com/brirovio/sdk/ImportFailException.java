package com.brirovio.sdk;

/**
*  This class can be used to send exception message and can be used with in Show to make understand user the problem with the show document
*/
public class ImportFailException extends Exception
{
  ImportFailException(String exceptionMessage)
  {
    super(exceptionMessage);
  }
}
