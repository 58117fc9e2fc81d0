// Stand-in for the app's com.lzy.okgo.callback.ListCallback (not in OkGo): the same envelope
// reading as JsonCallback, under the name ManagePasswordActivity uses.
package com.lzy.okgo.callback;

public abstract class ListCallback<T> extends JsonCallback<T> {
}
