/*
 * Registration home screen: it inflates its layout into the container of SingleFragmentActivity
 * and offers three click handlers that open the leave, sign-in and business-trip screens.
 */
package tc.agri.registration;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.wq.photo.R;

import tc.agri.registration.leave.LeaveActivity;
import tc.agri.registration.signin.RegistrationAct;
import tc.agri.registration.traval.TravalActivity;
import tc.agriculture.databinding.ActivityRegistrationMainBinding;
import tc.base.ui.SingleFragmentActivity;
import tc.rxjava2.Disposables;

/**
 * 报到的主页
 */
public class RegistrationMainActivity extends SingleFragmentActivity {


    private ActivityRegistrationMainBinding binding;// 布局管理
    private Disposables disposables = new Disposables();// 回收资源

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewGroup vg = (ViewGroup) findViewById(R.id.fragment);
        // The binding is attached straight into the container with id fragment that the base
        // activity provides.
        binding = ActivityRegistrationMainBinding.inflate(getLayoutInflater(), vg, true);
        getState();
    }


    private void getState() {
    }


    /**
     * 请假的点击
     *
     * @param v
     */
    public void Leave(View v) {
        startActivity(new Intent(this, LeaveActivity.class));
    }

    /**
     * 签到的点击
     *
     * @param v
     */
    public void Sigin(View v) {
        startActivity(new Intent(this, RegistrationAct.class));
    }


    /**
     * 出差的点击
     *
     * @param v
     */
    public void Traval(View v) {

        startActivity(new Intent(this, TravalActivity.class));
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Tracked subscriptions are released whenever the screen stops being visible, not only
        // when it is destroyed.
        disposables.disposeAll();
    }
}
