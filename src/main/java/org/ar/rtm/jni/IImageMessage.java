/*
 * Image-message subtype of IMessage that keeps its own copy of the native pointer next to the base
 * class's copy. Its delete clears both copies, and finalize runs that delete when the object is
 * collected.
 */
package org.ar.rtm.jni;

public class IImageMessage extends IMessage {
  private transient long swigCPtr;

  protected IImageMessage(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IImageMessage obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  
  /**
   * Clears the inherited ownership flag before calling super.delete, so the base delete zeroes its
   * pointer instead of throwing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
      }
      swigCPtr = 0;
    }
    super.delete();
}

/**
 * Because delete clears ownership first, this call on collection does not throw even for an owned
 * instance.
 */
protected void finalize() {
  delete();
}

  public String getFileName() 
  {return "";}

  public int getHeight() 
  {return 1;}

  public String getMediaId() 
  {return "";}

  public long getSize() 
  {return 1;}

  public byte[] getThumbnailData()
  {return null;}

  public int getThumbnailHeight() 
  {return 1;}

  public long getThumbnailLength() 
  {return 1;}

  public int getThumbnailWidth()
  {return 1;}

  public int getWidth()
  {return 1;}

  public void setFileName(String fileName){}
  public void setHeight(int height){}
  public void setSize(long size){}
  public void setThumbnail(byte[] thumbnail, long length){}
  public void setThumbnailHeight(int height){}
  public void setThumbnailWidth(int width){}
  public void setWidth(int width){}

}
