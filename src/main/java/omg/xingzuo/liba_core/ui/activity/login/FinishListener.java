/*
 * Shared no-op completion listener passed to remote-config fetches; onFinish does nothing.
 */
package omg.xingzuo.liba_core.ui.activity.login;

import app.support.RemoteConfig;

public final class FinishListener
  implements RemoteConfig.OnFinishListener
{
  public static final FinishListener INSTANCE = new FinishListener();
  
  public FinishListener() {}
  
  @Override
  public final void onFinish() {}
}
