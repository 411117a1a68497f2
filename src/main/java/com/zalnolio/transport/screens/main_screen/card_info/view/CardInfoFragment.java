/*
 * Shows the details of one card passed in as a parcelable argument: title and number tinted with
 * the accent colour, sync time, an HTML description, the organizer and a list of operator
 * contacts. newInstance stores the card in the arguments, and onViewCreated reads it back and
 * fills the bound views, so the fragment has to be created through newInstance or with an equal
 * bundle. Tapping the edit icon hands this fragment to AddNewCardActivity.start, and an edited
 * card that comes back with EDIT_CARD_CODE is passed to the parent CardsFragment. Tapping an
 * operator contact sends an email or places a phone call, asking for the call permission first on
 * API 23 and above.
 */
package com.zalnolio.transport.screens.main_screen.card_info.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnolio.transport.R;
import com.zalnolio.transport.core.BaseDialogFragment;
import com.zalnolio.transport.core.TabTitle;
import com.zalnolio.transport.screens.main_screen.card_add_new.view.AddNewCardActivity;
import com.zalnolio.transport.screens.main_screen.card_info.models.OperatorInfoAdapter;
import com.zalnolio.transport.screens.main_screen.card_info.models.OperatorInfoItem;
import com.zalnolio.transport.screens.main_screen.card_info.presenter.CardInfoPresenter;
import com.zalnolio.transport.screens.main_screen.cards_carousel.models.CardModel;
import com.zalnolio.transport.screens.main_screen.cards_carousel.view.CardsFragment;
import com.zalnolio.transport.utils.MainApplication;
import com.zalnolio.transport.utils.OtherUtil;
import com.zalnolio.transport.utils.text_views.RobotoLightTextView;
import com.zalnolio.transport.utils.text_views.RobotoRegularTextView;

public class CardInfoFragment extends BaseDialogFragment implements CardInfoView, TabTitle, OperatorInfoAdapter.OperatorInfoItemClickListener {

  /**
   * Key under which newInstance stores the card and onViewCreated reads it back.
   */
  private static final String CARD_EXTRA = "CARD_EXTRA";

  @BindView(R.id.tvCardTitle) RobotoRegularTextView tvCardTitle;
  @BindView(R.id.tvCardNumber) RobotoRegularTextView tvCardNumber;
  @BindView(R.id.ivEdit) ImageView ivEdit;
  @BindView(R.id.tvCardDataDate) RobotoLightTextView tvCardDataDate;
  @BindView(R.id.tvCardData) RobotoRegularTextView tvCardData;
  @BindView(R.id.tvTransportOperatorTitle) RobotoRegularTextView tvTransportOperatorTitle;
  @BindView(R.id.tvOrganizerName) RobotoRegularTextView tvOrganizerName;
  @BindView(R.id.rvOperatorInfo) RecyclerView rvOperatorInfo;
  /**
   * Assigned only in onViewCreated from the arguments, so editClick and the public phoneCall()
   * depend on that having run.
   */
  CardModel cardModel;
  CardInfoPresenter presenter;

  /**
   * Keeping the card in the arguments bundle lets it survive when the system recreates the
   * fragment, since arguments are restored with it.
   */
  public static CardInfoFragment newInstance(CardModel cardModel) {

    Bundle args = new Bundle();
    args.putParcelable(CARD_EXTRA, cardModel);
    CardInfoFragment fragment = new CardInfoFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_card_info, container, false);
    // Fills the @BindView fields and wires the edit click through the generated
    // CardInfoFragment_ViewBinding.
    ButterKnife.bind(this, rootView);
    return rootView;
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);
    // The arguments must hold a card under CARD_EXTRA; without it cardModel is null and the next
    // lines throw NullPointerException.
    cardModel = getArguments().getParcelable(CARD_EXTRA);
    tvCardTitle.setTextColor(MainApplication.getAccentColor());
    tvCardNumber.setTextColor(MainApplication.getAccentColor());
    tvCardTitle.setText(cardModel.getTitle());
    tvCardNumber.setText(cardModel.getNumber());
    ivEdit.setColorFilter(MainApplication.getAccentColor());
    tvCardDataDate.setText("на " + cardModel.getSyncedFormat());
    // The description is HTML markup and is shown as styled text.
    tvCardData.setText(Html.fromHtml(cardModel.getDescription()));
    tvOrganizerName.setText(cardModel.getOrganizer_title());
    // With no operator contacts the heading is hidden and the list gets no adapter; otherwise the
    // rows are listed with this fragment as their click listener.
    if (cardModel.getOperatorInfoItems().size() == 0)
      tvTransportOperatorTitle.setVisibility(View.GONE);
    else {
      rvOperatorInfo.setLayoutManager(new LinearLayoutManager(getContext()));
      rvOperatorInfo.setNestedScrollingEnabled(false);
      rvOperatorInfo.setAdapter(new OperatorInfoAdapter(cardModel.getOperatorInfoItems(), this));
    }
    // Created last, which is why onStop checks presenter for null.
    presenter = new CardInfoPresenter(getContext(), this);
  }

  @OnClick(R.id.ivEdit) public void editClick() {
    // Passing this fragment lets the edit result arrive in onActivityResult.
    AddNewCardActivity.start(getContext(), this, cardModel);
  }

  /**
   * Only request code EDIT_CARD_CODE with RESULT_OK is handled. The parent fragment must be a
   * CardsFragment or the cast throws.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Edited card returned from AddNewCardActivity
    if (requestCode == AddNewCardActivity.EDIT_CARD_CODE && resultCode == Activity.RESULT_OK) {
      // On RESULT_OK the returned Intent is expected to carry the edited card under
      // CARD_EXTRA_KEY.
      CardModel card = data.getParcelableExtra(AddNewCardActivity.CARD_EXTRA_KEY);
      ((CardsFragment) getParentFragment()).updateCard(card);
    }
  }

  @Override public void onStop() {
    if (presenter != null)
      presenter.onStop();
    // Hides any progress indicator from the base class before the fragment stops.
    hideProgress();
    super.onStop();
  }

  @NonNull @Override public String getTitle() {
    return "ИНФОРМАЦИЯ";
  }

  @Override public void onOperatorInfoClick(OperatorInfoItem operatorInfoItem) {
    // Type 2 sends an email to the value and type 1 calls it as a phone number; any other type
    // does nothing.
    if (operatorInfoItem.getType() == 2) {
      OtherUtil.sendEmail(getContext(), operatorInfoItem.getValue());
    } else if (operatorInfoItem.getType() == 1) {
      // Below API 23 the permission is granted at install time, so the call goes straight to
      // phoneCall, which still checks it.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        phoneCall(operatorInfoItem.getValue());
      } else {
        int permissionCheck = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE);
        if (permissionCheck == PackageManager.PERMISSION_DENIED) {
          String[] perm = {Manifest.permission.CALL_PHONE};
          // The request goes to the activity with code 9, so the answer reaches the activity's
          // permission callback; the tapped number is not called from here after the dialog.
          ActivityCompat.requestPermissions(getActivity(), perm, 9);
        } else {
          phoneCall(operatorInfoItem.getValue());
        }
      }
    }
  }

  private void phoneCall(String phone) {
    // Checked again because the pre-API 23 path reaches here without a check; without the
    // permission only a Toast asking for it is shown.
    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
      Intent callIntent = new Intent(Intent.ACTION_CALL);
      // ACTION_CALL with a tel: URI dials at once without the dialer confirmation, which is why
      // CALL_PHONE is required.
      callIntent.setData(Uri.parse("tel:" + phone));
      getActivity().startActivity(callIntent);
    } else
      Toast.makeText(getContext(), "Для совершения звонка необходимо предоставить разрешение", Toast.LENGTH_SHORT).show();
  }

  /**
   * Calls the card's operator phone instead of a tapped contact, under the same permission check.
   */
  public void phoneCall() {
    phoneCall(cardModel.getOperator_phone());
  }
}
