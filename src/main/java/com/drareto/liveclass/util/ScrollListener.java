/*
 * Single-method callback that receives an integer scroll offset.
 */
package com.drareto.liveclass.util;

public interface ScrollListener
{
  void scroll(int offset);
}
