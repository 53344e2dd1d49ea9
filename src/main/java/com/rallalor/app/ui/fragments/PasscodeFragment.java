/*
 * Runs a passcode flow chosen by an integer action read from the fragment arguments: set a new
 * passcode, remove the current one, or change it. PasscodeView2 asks checkPasscode to judge each
 * entry and, on acceptance, calls didAcceptedPassword. Both callbacks read the shared step
 * counter, which advances by one per accepted entry. They also read newPasscode, which holds the
 * first entry of a new code until it is confirmed. Finishing writes or clears the lock through
 * LockUtils and then closes the fragment.
 */
package com.rallalor.app.ui.fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.rallalor.app.Constants;
import com.rallalor.app.R;
import com.rallalor.app.ui.components.PasscodeView2;
import com.rallalor.app.utils.LockUtils;

public class PasscodeFragment extends BaseFragmentNew {
    // 0 = set up a new passcode, 1 = remove the passcode, 2 = change the passcode
    private int type = Integer.MIN_VALUE;
    /**
     * Number of entries accepted so far; checkPasscode runs before the increment, so it sees the
     * step the current entry belongs to.
     */
    private int step = 0;
    /**
     * First entry of the new passcode; it is compared with the confirming entry and finally saved.
     */
    private String newPasscode = "";
    private PasscodeView2 passcodeView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle b = getArguments();
        // The action must come in the arguments under "com.rallalor.app.passcode_action". Missing
        // arguments or a missing key throw here, so no view is shown without a flow.
        if(b == null) {
            throw new RuntimeException("argument is null");
        }

        // Integer.MIN_VALUE is the default for an absent key, so an action that is actually stored
        // as that value is rejected too.
        type = b.getInt("com.rallalor.app.passcode_action", Integer.MIN_VALUE);
        if(type == Integer.MIN_VALUE) {
            throw new RuntimeException("type is invalid");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_passcode, container, false);
    }

    /**
     * This is called after the {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)} method.
     * Initialize views and member variables here
     * @param view A view returned by {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);

        passcodeView = view.findViewById(R.id.passcode);
        passcodeView.setDelegate(new PasscodeView2.PasscodeViewDelegate() {
            @Override
            public void didAcceptedPassword() {
                // Advanced before the branches, so step here counts the entry just accepted: 1
                // after the first, 2 after the second.
                step++;

                // Removing needs only one accepted entry, the current passcode.
                if (type == Constants.PASSCODE_DELETE) {
                    LockUtils.clearLock();
                    closeFragment();
                }
                else if (type == Constants.PASSCODE_SET) {
                    // Set flow: step 1 means the new code was taken and must be typed again; step
                    // 2 means the repeat matched, so it is saved.
                    if (step == 1) {
                        passcodeView.setText(R.string.label_reenter_new_passcode);
                    }
                    else {
                        LockUtils.setPassword(newPasscode);
                        closeFragment();
                    }
                }
                else if (type == Constants.PASSCODE_CHANGE) {
                    // Change flow trace: current code accepted gives step 1, new code gives step
                    // 2, and a matching repeat gives step 3, which saves.
                    if (step == 1) {
                        passcodeView.setText(R.string.label_enter_new_passcode);
                    }
                    else if (step == 2) {
                        passcodeView.setText(R.string.label_reenter_new_passcode);
                    }
                    else {
                        LockUtils.setPassword(newPasscode);
                        closeFragment();
                    }
                }
            }

            @Override
            public boolean checkPasscode(String passcode) {
                // Set flow: the first entry is always accepted and stored; the second is accepted
                // only if it equals the first.
                if (type == Constants.PASSCODE_SET) {
                    if (step == 0) {
                        newPasscode = passcode;
                        return true;
                    }
                    else if (step == 1) {
                        // A mismatch shows a centred long toast and returns false; step is not
                        // changed here, so the next entry is compared with the same stored code.
                        boolean valid = newPasscode.equals(passcode);
                        if (!valid) {
                            Toast toast = Toast.makeText(requireContext(),
                                    R.string.toast_passcodes_not_match, Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }

                        return valid;
                    }
                }
                else if (type == Constants.PASSCODE_DELETE) {
                    // Remove flow checks every entry against the stored lock.
                    return LockUtils.checkPasscode(passcode);
                }
                else if (type == Constants.PASSCODE_CHANGE) {
                    // Step 0 verifies the current passcode before a new one can be typed.
                    if (step == 0) {
                        return LockUtils.checkPasscode(passcode);
                    }
                    else if (step == 1) {
                        newPasscode = passcode;
                        return true;
                    }
                    else if (step == 2) {
                        boolean valid = newPasscode.equals(passcode);
                        if (!valid) {
                            Toast toast = Toast.makeText(requireContext(),
                                    R.string.toast_passcodes_not_match, Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }

                        return valid;
                    }
                }

                // Any other action or step rejects the entry.
                return false;
            }
        });
        // Initial prompt; both remove and change start by asking for the current passcode.
        if (type == Constants.PASSCODE_SET) {
            passcodeView.setText(R.string.label_enter_new_passcode);
        }
        else if (type == Constants.PASSCODE_DELETE) {
            passcodeView.setText(R.string.label_enter_current_passcode);
        }
        else if (type == Constants.PASSCODE_CHANGE) {
            passcodeView.setText(R.string.label_enter_current_passcode);
        }
    }
}
