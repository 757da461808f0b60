// Stand-in for the search SDK (com.amap.api.services.help.Inputtips): the app only implements its
// listener (it never starts an input-tip search).
package com.amap.api.services.help;

import java.util.List;

public class Inputtips {

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int resultCode);
    }
}
