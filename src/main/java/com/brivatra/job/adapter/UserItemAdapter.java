/*
 * Binds a list of UserItem rows into a RecyclerView and gives each row a click action chosen by
 * the adapter's mode and the row's position. onCreateViewHolder inflates item_user for every row
 * and onBindViewHolder hands each holder to bindItem, which fills the icon, subhead, caption and
 * divider from the UserItem and then attaches listeners. Modes 0 and 1 open other screens, while
 * modes 2, 3 and 4 edit fields of resume objects held in the DataCache singleton. Those edits go
 * through pickers or a generic text-entry screen, and some write straight back into the cache.
 * Call setMode before the list is bound, because the choice of listeners is made only at bind
 * time.
 */
package com.brivatra.job.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a.a.d.e;
import com.a.a.d.g;
import com.brivatra.job.R;
import com.brivatra.job.activity.BusinessTypeListActivity;
import com.brivatra.job.activity.CommonItemSetActivity;
import com.brivatra.job.activity.CompanyCertSelectActivity;
import com.brivatra.job.activity.CompanyJobMgrActivity;
import com.brivatra.job.activity.CompanyPhotoAlbumActivity;
import com.brivatra.job.activity.CompanyVipActivity;
import com.brivatra.job.activity.JobTypeListActivity;
import com.brivatra.job.activity.MyJobMgrActivity;
import com.brivatra.job.activity.MyResumeActivity;
import com.brivatra.job.activity.PersonCertEditActivity;
import com.brivatra.job.activity.PersonCertShowActivity;
import com.brivatra.job.activity.UsersSettingActivity;
import com.brivatra.job.activity.VipActivity;
import com.brivatra.job.activity.WalletActivity;
import com.brivatra.job.bean.AreaUnitBean;
import com.brivatra.job.bean.JobWillBean;
import com.brivatra.job.bean.PersonAuthBean;
import com.brivatra.job.bean.ResumeJobBean;
import com.brivatra.job.bean.ResumeSchoolBean;
import com.brivatra.job.bean.UserItem;
import com.brivatra.job.cache.DataCache;
import com.brivatra.job.navigation.ActivityNavigator;
import com.brivatra.job.constants.JobConstants;
import com.brivatra.job.util.UiHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.message.BasicNameValuePair;

/**
 * One row layout and one holder type serve every mode, so behaviour differs only through the
 * listeners and visibility flags that bindItem sets.
 */
public class UserItemAdapter extends RecyclerView.Adapter {

	/**
	 * Used both to inflate rows and as the starting context for every screen a row launches.
	 */
	private Activity activity;
	/**
	 * The list that getItemCount and bindItem read, indexed directly by adapter position.
	 */
	private ArrayList<UserItem> items;
	/**
	 * Picks the branch in bindItem, from 0 to 4. It starts at 0, and any other value binds text
	 * only, with no click actions.
	 */
	private int mode = 0;

	/**
	 * The list is stored as passed, so later changes to it show after the RecyclerView is told to
	 * refresh.
	 */
	public UserItemAdapter(Activity activity,ArrayList<UserItem> items) {
		this.activity = activity;
		this.items = items;
	}

	/**
	 * Holds the views of one item_user row, so each bind skips the findViewById lookups. It is an
	 * inner class, so instances belong to a specific adapter.
	 */
	public class UserItemViewHolder extends RecyclerView.ViewHolder {

		private View rootView;
		private ImageView dividerImage;
		private LinearLayout contentLayout;
		private ImageView leftImage;
		private TextView subheadText;
		private TextView captionText;
		private RelativeLayout captionLayout;
		private RelativeLayout timePeriodLayout;
		private TextView startDateText;
		private TextView endDateText;

		/**
		 * Every id must exist in item_user. A missing id leaves its field null and fails when
		 * bindItem first touches it.
		 */
		public UserItemViewHolder(View view) {
			super(view);
			rootView = view;
			dividerImage = (ImageView) view.findViewById(R.id.iv_divider);
			contentLayout = (LinearLayout) view.findViewById(R.id.ll_content);
			leftImage = (ImageView) view.findViewById(R.id.iv_left);
			subheadText = (TextView) view.findViewById(R.id.tv_subhead);
			captionText = (TextView) view.findViewById(R.id.tv_caption);
			captionLayout = (RelativeLayout) view.findViewById(R.id.rl_caption);
			timePeriodLayout = (RelativeLayout) view
					.findViewById(R.id.rl_time_period);
			startDateText = (TextView) view.findViewById(R.id.tv_time_period1);
			endDateText = (TextView) view.findViewById(R.id.tv_time_period2);
		}

		/**
		 * Attaches the listener to the whole row. Passing null removes the row-level action, as
		 * the date rows do.
		 */
		public void setItemClickListener(View.OnClickListener listener) {
			rootView.setOnClickListener(listener);
		}

	}

	/**
	 * createItemViewHolder is the only source of holders for this adapter, so the cast to
	 * UserItemViewHolder always holds.
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder itemViewHolder,
			int position) {
		UserItemViewHolder holder = (UserItemViewHolder)itemViewHolder;
		bindItem(holder,position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parentView,
			int viewType) {
		return createItemViewHolder(parentView,viewType);
	}

	/**
	 * viewType is ignored, so every row uses the same layout whatever getItemViewType would
	 * report.
	 */
	public UserItemViewHolder createItemViewHolder(ViewGroup parentView,
			int viewType) {
		View view;
		view = LayoutInflater.from(activity).inflate(R.layout.item_user,
				parentView, false);
		return new UserItemViewHolder(view);
	}

	/**
	 * Fills the shared row content first and then picks listeners by mode and position. Recycled
	 * holders keep whatever state an earlier bind set unless this method sets it again, which is
	 * why visibility is reset before the branches.
	 */
	public void bindItem(final UserItemViewHolder holder, final int position) {
		final UserItem item = items.get(position);
		// The value -1 means the row has no icon, and the image view is removed from layout rather
		// than left blank.
		if (item.getLeftImg() == -1) {
			holder.leftImage.setVisibility(View.GONE);
		} else
			holder.leftImage.setImageResource(item.getLeftImg());
		holder.subheadText.setText(item.getSubhead());
		// The caption and the date-range block share one spot, with the caption as the default.
		// INVISIBLE keeps the hidden block's space reserved. Only the date rows of modes 2 and 3
		// swap the two.
		holder.captionLayout.setVisibility(View.VISIBLE);
		holder.timePeriodLayout.setVisibility(View.INVISIBLE);
		holder.captionText.setText(item.getCaption());
        // GONE here also removes the divider's space, so rows without a top divider sit closer
        // together.
        holder.dividerImage.setVisibility(item.isShowTopDivider() ? View.VISIBLE : View.GONE);
		// In mode 0 each position from 0 to 5 opens a fixed screen. Reordering the items list
		// would change which screen a row opens without changing its text.
		if (mode == 0) {
			if(position==0){
				//钱包
				holder.setItemClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
                        // Opened for a result with request code 115. The hosting activity's result
                        // handling, not this adapter, decides what happens on return.
                        ActivityNavigator.startActivityForResult(activity, WalletActivity.class,115);
					}
				});
				
			}
			else if (position == 1) {
				//我的简历
				holder.setItemClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					    ActivityNavigator.startActivity(activity, MyResumeActivity.class);
					}
				});
			}  else if (position == 2) {
				//身份认证
				holder.setItemClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
                        // The auth bean is read at click time, not at bind time, so a status that
                        // changes after binding still picks the right screen.
                        PersonAuthBean authBean = DataCache.getInstance().getAuth().getPersonAuthBean();
                        // Only an auth record whose status equals the CERT_STATUS_3 index opens
                        // the read-only view. A missing record or any other status sends the user
                        // to the editor.
                        if(authBean!=null && authBean.getStatus().intValue()== JobConstants.CertStatus.CERT_STATUS_3.getIndex()){
                            Intent intent = new Intent();
                            intent.setClass(activity,
                                    PersonCertShowActivity.class);
                            Bundle bundle = new Bundle();
                            // The receiving screen must read the bean under the key authBean.
                            // Renaming the key on either side breaks the hand-off.
                            bundle.putSerializable("authBean",
                                    authBean);
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                        }else {
                            ActivityNavigator.startActivity(activity, PersonCertEditActivity.class);
                        }
					}
				});
			} else if (position == 3) {
                //职位管理
				holder.setItemClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
                        ActivityNavigator.startActivity(activity, MyJobMgrActivity.class);
					}
				});
			}else if (position == 4) {
                //简历管理
				holder.setItemClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
                        ActivityNavigator.startActivity(activity,CompanyJobMgrActivity.class);
					}
				});
			} else if (position == 5) {
                //设置
				holder.setItemClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
                        // Settings uses request code 100 in both modes 0 and 1, so the host
                        // activity can handle its result the same way for both.
                        ActivityNavigator.startActivityForResult(activity, UsersSettingActivity.class,100);
					}
				});
			}
		} else if (mode == 1) {
			// Mode 1 mirrors mode 0's six positions but with company-side screens. Positions 0 and
			// 5 keep the same wallet and settings targets.
			if (position == 0) {
				//钱包
				holder.setItemClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
                        ActivityNavigator.startActivityForResult(activity, WalletActivity.class,115);
					}
				});
			} else if (position == 1) {
				holder.setItemClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
                        // Opens the same screen as mode 0's position 4, so both modes reach it
                        // from different rows.
                        ActivityNavigator.startActivity(activity, CompanyJobMgrActivity.class);
					}
				});
			}  else if (position == 2) {
				//身份认证
				holder.setItemClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
                        ActivityNavigator.startActivity(activity, CompanyCertSelectActivity.class);
					}
				});
			} else if (position == 3) {
				//vip
				holder.setItemClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
                        // A non-null VIP id in the cache is taken as an active membership and
                        // leads to the company VIP screen. Without one, the general VIP screen
                        // opens.
                        if(DataCache.getInstance().getVipInfo().getVipid()!=null){
                            ActivityNavigator.startActivity(activity, CompanyVipActivity.class);
                        }else {
                            ActivityNavigator.startActivity(activity, VipActivity.class);
                        }
					}
				});
			} else if (position == 4) {
				//企业相册
				holder.setItemClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
                        ActivityNavigator.startActivity(activity,CompanyPhotoAlbumActivity.class);
					}
				});
			}  else if (position == 5) {
				//设置
				holder.setItemClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
                        ActivityNavigator.startActivityForResult(activity, UsersSettingActivity.class,100);
					}
				});
			}
		} else if (mode == 2) {
			    // Fetched once per bind and captured by the text-field listeners. Those listeners
			    // read the bean's current field values when clicked, so they show edits made after
			    // binding, unless the cache replaces the bean object itself.
			    final ResumeJobBean jobBean=DataCache.getInstance().getResumeJob();
				if(position==0){
					//期望工作
                    holder.setItemClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // maxNum 1 limits the job-type list to a single choice, and request
                            // code 101 tags the result for the host activity.
                            BasicNameValuePair b1=new BasicNameValuePair("maxNum","1");
                            ActivityNavigator.startActivityForResult(activity,JobTypeListActivity.class,101,b1);
                        }
                    });
				}else if(position==1){
					//职位
                    holder.setItemClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Every text field launches CommonItemSetActivity with the same six
                            // extras: an empty title, a hint text, a character limit, a source
                            // tag, the row position and the field's current value.
                            BasicNameValuePair b1=new BasicNameValuePair("title","");
                            BasicNameValuePair b2=new BasicNameValuePair("des","请填写在公司所担任的职位名称");
                            BasicNameValuePair b3=new BasicNameValuePair("limit","30");
                            BasicNameValuePair b4=new BasicNameValuePair("from","user_jobexp");
                            // The row position goes as a string, for example "1" for the job-name
                            // row, so the editor can tell which field of the job-experience bean
                            // it is editing.
                            BasicNameValuePair b5=new BasicNameValuePair("type",position+"");
                            BasicNameValuePair b6=new BasicNameValuePair("content",jobBean.getJobName());
                            ActivityNavigator.startActivity(activity,CommonItemSetActivity.class,b1,b2,b3,b4,b5,b6);
                        }
                    });
				}else if(position==2){
					//公司名称
                    holder.setItemClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BasicNameValuePair b1=new BasicNameValuePair("title","");
                            BasicNameValuePair b2=new BasicNameValuePair("des","请填写营业执照上的公司全称");
                            BasicNameValuePair b3=new BasicNameValuePair("limit","50");
                            BasicNameValuePair b4=new BasicNameValuePair("from","user_jobexp");
                            BasicNameValuePair b5=new BasicNameValuePair("type",position+"");
                            BasicNameValuePair b6=new BasicNameValuePair("content",jobBean.getCompanyName());
                            ActivityNavigator.startActivity(activity,CommonItemSetActivity.class,b1,b2,b3,b4,b5,b6);
                        }
                    });
				}else if(position==3){
					//所属行业
                    holder.setItemClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BasicNameValuePair b1=new BasicNameValuePair("maxNum","1");
                            // Same business-type list as mode 4's first row, but maxNum 1 allows
                            // one industry here against three there. Both use request code 102.
                            ActivityNavigator.startActivityForResult(activity,BusinessTypeListActivity.class,102,b1);
                        }
                    });
				}else if(position==4){
					//在职时间
					holder.captionLayout.setVisibility(View.INVISIBLE);
					// This row shows two tappable date texts instead of a caption, and both store
					// their picks in the cached job-experience bean.
					holder.timePeriodLayout.setVisibility(View.VISIBLE);
                    // A null or single-character start or end value leaves the date text
                    // unchanged, so the layout's default or an earlier value stays on screen.
                    String start = DataCache.getInstance().getResumeJob().getDateStart();
                    if(start!=null&&start.length()>1)holder.startDateText.setText(start);
                    String end = DataCache.getInstance().getResumeJob().getDateEnd();
                    if(end!=null&&end.length()>1)holder.endDateText.setText(end);
					holder.startDateText.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
                            // The anonymous g override turns the Date it receives into a
                            // yyyy-MM-dd string and writes that one string to both the view and
                            // the cached bean, so the two always match.
                            UiHelper.getInstance().showDateTimePicker(new g() {
                                @Override
                                public void a(Date date, View v) {
                                    String dateStr = formatDate(date);
                                    holder.startDateText.setText(dateStr);
                                    DataCache.getInstance().getResumeJob().setDateStart(dateStr);
                                }
                            });
						}
					});
					holder.endDateText.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
                            UiHelper.getInstance().showDateTimePicker(new g() {
                                @Override
                                public void a(Date date, View v) {
                                    String dateStr = formatDate(date);
                                    holder.endDateText.setText(dateStr);
                                    DataCache.getInstance().getResumeJob().setDateEnd(dateStr);
                                }
                            });
						}
					});
                    // Clears the row-level listener so that only the two date texts react, and a
                    // tap elsewhere on the row does nothing.
                    holder.setItemClickListener(null);
				}else if(position==5){
					    //所属部门
                        holder.setItemClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                BasicNameValuePair b1=new BasicNameValuePair("title","");
                                BasicNameValuePair b2=new BasicNameValuePair("des","请填写就职所属的部门");
                                BasicNameValuePair b3=new BasicNameValuePair("limit","20");
                                BasicNameValuePair b4=new BasicNameValuePair("from","user_jobexp");
                                BasicNameValuePair b5=new BasicNameValuePair("type",position+"");
                                BasicNameValuePair b6=new BasicNameValuePair("content",jobBean.getDepartment());
                                ActivityNavigator.startActivity(activity,CommonItemSetActivity.class,b1,b2,b3,b4,b5,b6);
                            }
                        });
				}else if(position==6){
					//工作摘要
                    holder.setItemClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BasicNameValuePair b1=new BasicNameValuePair("title","");
                            BasicNameValuePair b2=new BasicNameValuePair("des","");
                            // The work summary row has an empty hint and a 20-character limit, the
                            // same limit as the department row.
                            BasicNameValuePair b3=new BasicNameValuePair("limit","20");
                            BasicNameValuePair b4=new BasicNameValuePair("from","user_jobexp");
                            BasicNameValuePair b5=new BasicNameValuePair("type",position+"");
                            BasicNameValuePair b6=new BasicNameValuePair("content",jobBean.getJobContent());
                            ActivityNavigator.startActivity(activity,CommonItemSetActivity.class,b1,b2,b3,b4,b5,b6);
                        }
                    });

				}
		} else if (mode == 3) {
                // Mode 3 edits the cached school-experience bean with the same pattern as mode 2,
                // but its source tag is user_schoolexp, so the shared editor can route the result
                // to the other bean.
                final ResumeSchoolBean schoolBean=DataCache.getInstance().getResumeSchool();
				if(position==0){
					//学校名称
                    holder.setItemClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BasicNameValuePair b1=new BasicNameValuePair("title","");
                            BasicNameValuePair b2=new BasicNameValuePair("des","请填写在学校名称");
                            BasicNameValuePair b3=new BasicNameValuePair("limit","30");
                            BasicNameValuePair b4=new BasicNameValuePair("from","user_schoolexp");
                            BasicNameValuePair b5=new BasicNameValuePair("type",position+"");
                            BasicNameValuePair b6=new BasicNameValuePair("content",schoolBean.getSchool());
                            ActivityNavigator.startActivity(activity,CommonItemSetActivity.class,b1,b2,b3,b4,b5,b6);
                        }
                    });
				}else if(position==1){
					//专业
                    holder.setItemClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BasicNameValuePair b1=new BasicNameValuePair("title","");
                            BasicNameValuePair b2=new BasicNameValuePair("des","");
                            BasicNameValuePair b3=new BasicNameValuePair("limit","30");
                            BasicNameValuePair b4=new BasicNameValuePair("from","user_schoolexp");
                            BasicNameValuePair b5=new BasicNameValuePair("type",position+"");
                            BasicNameValuePair b6=new BasicNameValuePair("content",schoolBean.getProfession());
                            ActivityNavigator.startActivity(activity,CommonItemSetActivity.class,b1,b2,b3,b4,b5,b6);
                        }
                    });
				}else if(position==2){
					//学历
                    holder.setItemClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UiHelper.getInstance().showCategoryPicker(new e() {
                                @Override
                                public void a(int pos1, int pos2, int pos3, View v) {
                                    // pos1 indexes the cached education-level list, and each entry
                                    // is cast to EducationLevel. The caption shows the level's
                                    // name, while the bean stores only its index.
                                    JobConstants.EducationLevel eduLevel = (JobConstants.EducationLevel) DataCache.getInstance().getEducationLevels().get(pos1);
                                    holder.captionText.setText(eduLevel.getName());
                                    DataCache.getInstance().getResumeSchool().setEducation(eduLevel.getIndex());
                                }
                            });
                        }
                    });
				}else if(position==3){
					//在校时间
					holder.captionLayout.setVisibility(View.INVISIBLE);
					// Mirrors the job date-range row, but reads and writes the school bean's start
					// and end dates.
					holder.timePeriodLayout.setVisibility(View.VISIBLE);
                    String start = DataCache.getInstance().getResumeSchool().getDateStart();
                    if(start!=null&&start.length()>1)holder.startDateText.setText(start);
                    String end = DataCache.getInstance().getResumeSchool().getDateEnd();
                    if(end!=null&&end.length()>1)holder.endDateText.setText(end);
					holder.startDateText.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							UiHelper.getInstance().showDateTimePicker(new g() {
                                @Override
                                public void a(Date date, View v) {
                                    String dateStr = formatDate(date);
                                    holder.startDateText.setText(dateStr);
                                    DataCache.getInstance().getResumeSchool().setDateStart(dateStr);
                                }
                            });
						}
					});
					holder.endDateText.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							UiHelper.getInstance().showDateTimePicker(new g() {
                                @Override
                                public void a(Date date, View v) {
                                    String dateStr = formatDate(date);
                                    holder.endDateText.setText(dateStr);
                                    DataCache.getInstance().getResumeSchool().setDateEnd(dateStr);
                                }
                            });
						}
					});
                    // As in mode 2, only the date texts handle taps on this row.
                    holder.setItemClickListener(null);
				}else if(position==4){
					//在校经历
                    holder.setItemClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BasicNameValuePair b1=new BasicNameValuePair("title","");
                            BasicNameValuePair b2=new BasicNameValuePair("des","请填写在校经历");
                            // The school-experience text allows 200 characters, the longest limit
                            // set in this adapter.
                            BasicNameValuePair b3=new BasicNameValuePair("limit","200");
                            BasicNameValuePair b4=new BasicNameValuePair("from","user_schoolexp");
                            BasicNameValuePair b5=new BasicNameValuePair("type",position+"");
                            BasicNameValuePair b6=new BasicNameValuePair("content",schoolBean.getExperience());
                            ActivityNavigator.startActivity(activity,CommonItemSetActivity.class,b1,b2,b3,b4,b5,b6);
                        }
                    });
				}
		} else if (mode == 4) {
			// 求职意向

            if(position==0){
                //期望行业
                holder.setItemClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // maxNum 3 allows up to three industries here, with the same request code
                        // 102 that mode 2 uses.
                        BasicNameValuePair b1=new BasicNameValuePair("maxNum","3");
                        ActivityNavigator.startActivityForResult(activity,BusinessTypeListActivity.class,102,b1);
                    }
                });
            }else if(position==1){
                //期望职位
                holder.setItemClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BasicNameValuePair b1=new BasicNameValuePair("maxNum","1");
                        ActivityNavigator.startActivityForResult(activity,JobTypeListActivity.class,101,b1);
                    }
                });
            }else if(position==2){
                //期望城市
                    holder.setItemClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DataCache cache=DataCache.getInstance();
                            // Passes two levels of area lists and null for a third, so the picker
                            // offers two linked columns.
                            UiHelper.getInstance().showOptionsPicker(cache.getAreaList(1), cache.getAreaList(2), null,new e() {

                                @Override
                                public void a(int pos1, int pos2, int pos3, View v) {
                                    DataCache cache=DataCache.getInstance();
                                    JobWillBean bean=cache.getResume().getJobWillBean();
                                    // The two chosen indexes select an area unit, and -1 fills the
                                    // two lower levels. The unit's code is stored as the city, and
                                    // the caption shows the name that codeToAreaName returns for
                                    // that code.
                                    AreaUnitBean areaUnitBean=cache.getAreaUnit(pos1,pos2,-1,-1);
                                    bean.setJobCity(areaUnitBean.getCode());
                                    holder.captionText.setText(cache.codeToAreaName(areaUnitBean.getCode()+""));
                                }
                            });
                        }
                    });
            }else if(position==3){
                //期望薪金
                holder.setItemClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UiHelper.getInstance().showNamedPicker(new e() {
                            @Override
                            public void a(int pos1, int pos2, int pos3, View v) {
                                    DataCache cache=DataCache.getInstance();
                                    // pos1 selects a salary range from the cache. Its low and high
                                    // bounds go into the bean as two fields, and its name becomes
                                    // the visible caption.
                                    JobConstants.SalaryRange range=cache.getSalaryLevel(pos1);
                                    JobWillBean bean=cache.getResume().getJobWillBean();
                                    bean.setJobSalaryLow(range.getLow());
                                    bean.setJobSalaryHigh(range.getHight());
                                    holder.captionText.setText(range.getName());
                            }
                        });

                    }
                });
            }
		}

	}

    /**
     * Builds a new formatter on each call in the device's default time zone, giving a four-digit
     * year, two-digit month and two-digit day joined by hyphens.
     */
    private String formatDate(Date date){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

	/**
	 * Counts the list live, so the row count matches the items list at each layout pass.
	 */
	@Override
	public int getItemCount() {
		return items.size();
	}

	/**
	 * Only stores the value. Rows bound before the call keep their old listeners until the
	 * RecyclerView binds them again.
	 */
	public void setMode(int mode) {
		this.mode = mode;
	}

}
