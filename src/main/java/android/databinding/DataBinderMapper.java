/*
 * Maps a layout's resource name to the static bind method of the binding class for that layout,
 * and returns the binding built over a view that is already inflated. getDataBinder is the only
 * entry point. A string switch picks one case and passes the view and component through unchanged.
 * Any name it does not list throws. The binding classes live in several packages, but one layout
 * name can still appear in only one case, because Java rejects a duplicate case label at compile
 * time.
 */
package android.databinding;

import android.view.View;

/**
 * The app's table from a layout to the binding class that binds it (what the data binding compiler
 * generates in a normal build). DataBindingUtil asks it by layout name.
 */
class DataBinderMapper {

    /**
     * The match is exact and case-sensitive, so "Activity_Login" or a name with a ".xml" suffix
     * falls to default. A null layoutName makes the string switch throw NullPointerException
     * before any case is tried. Neither the view nor the component is checked here; whatever the
     * chosen bind method does with them decides the result.
     */
    static ViewDataBinding getDataBinder(DataBindingComponent component, View view, String layoutName) {
        switch (layoutName) {
            // The banner module's layout binds into that module's own databinding package. Case
            // order carries no meaning, because a string switch picks by equality and not by
            // position.
            case "fragment_banner":
                return com.hw.sixread.banner.databinding.FragmentBannerBinding.bind(view, component);
            case "activity_bindmob":
                return com.hw.sixread.databinding.ActivityBindmobBinding.bind(view, component);
            case "activity_login":
                return com.hw.sixread.databinding.ActivityLoginBinding.bind(view, component);
            case "activity_newfeedback":
                return com.hw.sixread.databinding.ActivityNewFeedbackBinding.bind(view, component);
            case "activity_no_more":
                return com.hw.sixread.databinding.ActivityNoMoreBinding.bind(view, component);
            case "activity_readrecently":
                return com.hw.sixread.databinding.ActivityReadRecentlyBinding.bind(view, component);
            case "activity_resetpassword":
                return com.hw.sixread.databinding.ActivityResetPasswordBinding.bind(view, component);
            case "banner_freebook":
                return com.hw.sixread.databinding.BannerFreeBookBinding.bind(view, component);
            // Layout names and class names follow no single rule: item_bookdepository maps to
            // BookDepositoryItemBinding, not ItemBookdepositoryBinding. A new case must name the
            // exact class to call rather than one built from the layout name.
            case "item_bookdepository":
                return com.hw.sixread.databinding.BookDepositoryItemBinding.bind(view, component);
            case "item_bookdirectory":
                return com.hw.sixread.databinding.BookDirectoryItemBinding.bind(view, component);
            case "item_bookrankdetail":
                return com.hw.sixread.databinding.BookRankDetailItemBinding.bind(view, component);
            case "item_bookreward":
                return com.hw.sixread.databinding.BookRewardItemBinding.bind(view, component);
            // item_bookshelf2 and item_bookshelf are two layouts with two classes,
            // BookshelfItemBinding and ItemBookshelfBinding. Swapping them would hand a view to
            // the binding of the other layout.
            case "item_bookshelf2":
                return com.hw.sixread.databinding.BookshelfItemBinding.bind(view, component);
            case "activity_checkbookreward":
                return com.hw.sixread.databinding.CheckBookRewardBinding.bind(view, component);
            case "activity_checkreward":
                return com.hw.sixread.databinding.CheckRewardBinding.bind(view, component);
            case "activity_completedata":
                return com.hw.sixread.databinding.CompleteDataBinding.bind(view, component);
            case "fragment_account":
                return com.hw.sixread.databinding.FragmentAccountBinding.bind(view, component);
            case "fragment_bookcollect":
                return com.hw.sixread.databinding.FragmentBookCollectBinding.bind(view, component);
            case "fragment_bookrecommend":
                return com.hw.sixread.databinding.FragmentBookrecommendBinding.bind(view, component);
            case "fragment_bookshelf":
                return com.hw.sixread.databinding.FragmentBookshelfBinding.bind(view, component);
            case "fragment_choiceness":
                return com.hw.sixread.databinding.FragmentChoicenessBinding.bind(view, component);
            case "fragment_classtime":
                return com.hw.sixread.databinding.FragmentClasstimeBinding.bind(view, component);
            case "fragment_depository":
                return com.hw.sixread.databinding.FragmentDepositoryBinding.bind(view, component);
            case "fragment_enterbookbar":
                return com.hw.sixread.databinding.FragmentEnterbookbarBinding.bind(view, component);
            case "fragment_home":
                return com.hw.sixread.databinding.FragmentHomeBinding.bind(view, component);
            case "item_givedetail":
                return com.hw.sixread.databinding.GiveDetailItemBinding.bind(view, component);
            case "item_guessbook":
                return com.hw.sixread.databinding.GuessBookItemBinding.bind(view, component);
            case "activity_home":
                return com.hw.sixread.databinding.HomeBinding.bind(view, component);
            case "item_homefragment_seven":
                return com.hw.sixread.databinding.HomeSeventhItemBinding.bind(view, component);
            case "item_bookcomment":
                return com.hw.sixread.databinding.ItemBookcommentBinding.bind(view, component);
            case "item_bookshelf":
                return com.hw.sixread.databinding.ItemBookshelfBinding.bind(view, component);
            case "item_choiceness":
                return com.hw.sixread.databinding.ItemChoicenessBinding.bind(view, component);
            // The item_*_bookrecommend cases go to this package. The similar item_*_recommend
            // cases further down go to the recomment package, and the two sets of names differ
            // only by "book".
            case "item_fifth_bookrecommend":
                return com.hw.sixread.databinding.ItemFifthBookrecommendBinding.bind(view, component);
            case "item_first_bookrecommend":
                return com.hw.sixread.databinding.ItemFirstBookrecommendBinding.bind(view, component);
            case "item_fourth_bookrecommend":
                return com.hw.sixread.databinding.ItemFourthBookrecommendBinding.bind(view, component);
            case "item_orderdetail":
                return com.hw.sixread.databinding.OrderDetailItemBinding.bind(view, component);
            case "item_read_recently":
                return com.hw.sixread.databinding.ReadRecentlyItemBinding.bind(view, component);
            case "reward_common":
                return com.hw.sixread.databinding.RewardCommonBinding.bind(view, component);
            case "reward_first":
                return com.hw.sixread.databinding.RewardFirstBinding.bind(view, component);
            case "reward_second":
                return com.hw.sixread.databinding.RewardSecondBinding.bind(view, component);
            case "item_searchcontent":
                return com.hw.sixread.databinding.SearchContentItemBinding.bind(view, component);
            case "item_sixth_bookrecommend":
                return com.hw.sixread.databinding.SixthBookRecommendItemBinding.bind(view, component);
            case "item_third_bookrecommend":
                return com.hw.sixread.databinding.ThirdBookRecommendBinding.bind(view, component);
            case "item_voicebook_recommend":
                return com.hw.sixread.databinding.VoicebookRecommendBinding.bind(view, component);
            // These three layouts bind into com.hw.sixread.lib.databinding rather than the main
            // app package.
            case "activity_recyclerview":
                return com.hw.sixread.lib.databinding.ActivityRecyclerviewBinding.bind(view, component);
            case "activity_tab":
                return com.hw.sixread.lib.databinding.ActivityTabBinding.bind(view, component);
            case "vw_error":
                return com.hw.sixread.lib.databinding.VwErrorBinding.bind(view, component);
            // These four layouts bind into a package named binding rather than databinding, so
            // their classes must be looked for there.
            case "activity_new_edit_personal_data":
                return com.hw.sixread.my.binding.EditPersonalDataBinding.bind(view, component);
            case "item_giverecord":
                return com.hw.sixread.my.binding.GiveRecordItemBinding.bind(view, component);
            case "item_notification_list":
                return com.hw.sixread.my.binding.NotificationItemBinding.bind(view, component);
            case "item_orderrecord":
                return com.hw.sixread.my.binding.OrderRecordItemBinding.bind(view, component);
            case "item_recharge_money":
                return com.hw.sixread.recharge.databinding.ItemRechargeMoneyBinding.bind(view, component);
            case "item_recharge_way":
                return com.hw.sixread.recharge.databinding.ItemRechargeWayBinding.bind(view, component);
            case "fragment_recommend":
                return com.hw.sixread.recomment.binding.FragmentRecommendBinding.bind(view, component);
            case "item_common_book":
                return com.hw.sixread.recomment.binding.ItemCommonBookBinding.bind(view, component);
            case "item_famous_author":
                return com.hw.sixread.recomment.binding.ItemFamousAuthorBinding.bind(view, component);
            case "item_fifth_recommend":
                return com.hw.sixread.recomment.binding.ItemFifthRecommendBinding.bind(view, component);
            case "item_fourth_recommend":
                return com.hw.sixread.recomment.binding.ItemFourthRecommendBinding.bind(view, component);
            case "item_fourth_recommend_head":
                return com.hw.sixread.recomment.binding.ItemFourthRecommendHeadBinding.bind(view, component);
            case "item_voicebook":
                return com.hw.sixread.recomment.binding.VoiceBookItemBinding.bind(view, component);
            // This one layout is bound by a class outside the com.hw.sixread packages.
            case "refresh_recyclerview":
                return galroren.rocoosample.dodola.com.comment.databinding.RefreshRecyclerviewBinding.bind(view, component);
            // An unknown name is a hard error rather than a null return, so a caller never
            // silently gets no binding. The message carries the name that failed.
            default:
                throw new IllegalArgumentException("no binding for layout " + layoutName);
        }
    }
}
