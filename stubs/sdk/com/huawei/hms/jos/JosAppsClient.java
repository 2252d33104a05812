// Stand-in for Huawei JOS's app client: init has nothing to set up and succeeds.
package com.huawei.hms.jos;

import com.huawei.hmf.tasks.Task;

public class JosAppsClient {
    public Task<Void> init(AppParams params) {
        return Task.success(null);
    }
}
