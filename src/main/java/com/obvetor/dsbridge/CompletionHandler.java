/*
 * Callback to finish with a value or with none, or to push intermediate data.
 */
package com.obvetor.dsbridge;

public interface CompletionHandler<T> {
     //完成返回
     void complete(T value);

      void complete();
     //不中断
      void setProgressData(T value);
}
